package com.obrorio.yylc.activity.trade;

import android.view.View;

/** Loads the fund's detail again. */
public class FundDetailRetryClickListener implements View.OnClickListener {
	private final FundDetailActivity host;

	public FundDetailRetryClickListener(FundDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.noDataView != null) {
			host.noDataView.setVisibility(View.GONE);
		}
		if (host.listView != null) {
			host.listView.setRefreshing(true);
		}
	}
}
