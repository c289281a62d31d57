/*
 * Hides the no-data view first, so the list is visible while it is set refreshing again.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** A click on the no-data view loads the day's profits again. */
public class DayProfitRetryListener implements View.OnClickListener {
	private final DayProfitActivity host;

	public DayProfitRetryListener(DayProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.noDataView.setVisibility(View.GONE);
		host.listView.setRefreshing(true);
	}
}
