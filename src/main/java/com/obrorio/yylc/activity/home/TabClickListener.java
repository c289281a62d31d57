/*
 * Shared click handler whose constructor chooses the mode. The HomeTabActivity form remembers a
 * tab index and selects it; the ProductListActivity form reloads the product types. onClick tells
 * the two apart by whether tabActivity is set.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;

/**
 * Tab indicator tap of HomeTabActivity (selects tab index), or the reload view of
 * ProductListActivity (loads the product types again).
 */
public class TabClickListener implements View.OnClickListener {
	private HomeTabActivity tabActivity;
	private ProductListActivity listActivity;
	/**
	 * Meaningful only in the tab form; it stays 0 otherwise.
	 */
	private int index;

	public TabClickListener(HomeTabActivity activity, int index) {
		this.tabActivity = activity;
		this.index = index;
	}

	public TabClickListener(ProductListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (tabActivity != null) {
			tabActivity.onTabSelected(index);
		} else {
			listActivity.refreshTypes();
		}
	}
}
