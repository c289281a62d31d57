/*
 * Hides the no-data view and puts the list into refreshing state, which starts the reload. Each
 * step is skipped when its view is null.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** Loads the fund's detail again: the title's refresh and a tap on the no-data view. */
public class FundDetailRefreshClickListener implements View.OnClickListener {
	private final FundDetailActivity host;

	public FundDetailRefreshClickListener(FundDetailActivity host) {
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
