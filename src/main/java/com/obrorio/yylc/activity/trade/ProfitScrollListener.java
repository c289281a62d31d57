/*
 * A pull-down resets profitPage to 1 before requesting, so the response is handled as a first page
 * that replaces the list.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.utility.ScrollOverListView;

/** Pulling the profit list down loads its first page again. */
public class ProfitScrollListener implements ScrollOverListView.OnScrollOverListener {
	private final TradeDetailActivity host;

	public ProfitScrollListener(TradeDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onRefresh(ScrollOverListView listView) {
		host.profitPage = 1;
		host.requestProfitList();
	}
}
