/*
 * Handles a pull-down on the trade list: the page is reset to the first one and the list is
 * requested again.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.utility.ScrollOverListView;

/** Pulling the trade list down loads its first page again. */
public class TradeScrollListener implements ScrollOverListView.OnScrollOverListener {
	private final TradeDetailActivity host;

	public TradeScrollListener(TradeDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onRefresh(ScrollOverListView listView) {
		// Page 1 makes TradeRequestCallback cache the answer and replace the lists instead of
		// adding to them.
		host.tradePage = 1;
		host.requestTradeList();
	}
}
