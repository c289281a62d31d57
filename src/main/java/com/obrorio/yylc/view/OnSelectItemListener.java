/*
 * index is a position in the full list, so it can index the original data directly.
 */
package com.obrorio.yylc.view;

/** An item was picked in SelectItemListView: target is the field it was opened for, index the item's place in the full list. */
public interface OnSelectItemListener {
	void onItemSelected(int target, int index);
}
