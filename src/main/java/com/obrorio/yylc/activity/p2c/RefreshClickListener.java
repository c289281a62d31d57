/*
 * Reloads the P2C detail by putting the pull list into its refreshing state.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;

/** Loads the detail again. */
class RefreshClickListener implements View.OnClickListener {
	private final P2CDetailActivity activity;

	RefreshClickListener(P2CDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pullListView.setRefreshing(true);
	}
}
