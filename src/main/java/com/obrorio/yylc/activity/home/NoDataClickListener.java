package com.obrorio.yylc.activity.home;

import android.view.View;

/** The home tab's no-data view: hides it and loads again. */
public class NoDataClickListener implements View.OnClickListener {
	private final HomeActivity activity;

	public NoDataClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noDataView.setVisibility(View.GONE);
		activity.pullListView.setRefreshing(true);
	}
}
