/*
 * Hands each click to DebtHistoryActivity.startRefresh, which holds all the reload logic; the
 * listener keeps no state.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;

/** Loads the repaid loans again from the first page. */
class RefreshClickListener implements View.OnClickListener {
	private final DebtHistoryActivity activity;

	RefreshClickListener(DebtHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startRefresh();
	}
}
