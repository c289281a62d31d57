/*
 * Hides the no-network view, shows the list again and sets it refreshing. The listener sends no
 * request itself, so the reload depends on the list's refreshing state.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Tap on the no-network view of the point centre: loads the history again. */
public class NoDataClickListener implements View.OnClickListener {
	private final PointCenterActivity activity;

	public NoDataClickListener(PointCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noDataView.setVisibility(View.GONE);
		activity.pointListView.setVisibility(View.VISIBLE);
		activity.pointListView.setRefreshing(true);
	}
}
