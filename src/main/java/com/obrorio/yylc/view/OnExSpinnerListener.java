/*
 * viewId tells apart several spinners that share one listener, and position is the index of the
 * picked item.
 */
package com.obrorio.yylc.view;

/** An item of an ExSpinner was picked. */
public interface OnExSpinnerListener {
	void onItemSelected(int viewId, int position);
}
