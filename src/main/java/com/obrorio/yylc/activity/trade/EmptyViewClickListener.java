/*
 * Retries loading the trade records. It hides the empty view, then puts the record list into
 * refreshing state, which starts the reload.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** A click on the no-record view loads the records again. */
public class EmptyViewClickListener implements View.OnClickListener {
	private final TradeRecordActivity host;

	public EmptyViewClickListener(TradeRecordActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.emptyView.setVisibility(View.GONE);
		host.recordList.setRefreshing(true);
	}
}
