/*
 * Starts a new load of the P2C detail from the no-data view by putting the list into its
 * refreshing state.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;

/** Loads the detail again. */
class NoDataClickListener implements View.OnClickListener {
	private final P2CDetailActivity activity;

	NoDataClickListener(P2CDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pullListView.setRefreshing(true);
	}
}
