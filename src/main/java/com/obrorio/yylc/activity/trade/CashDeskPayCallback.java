/*
 * Handles the pay request's answer. The loading indicator always goes, and a null answer shows
 * errorDesc as a toast. Otherwise the named page opens with the action and product code taken from
 * the cash desk's own intent extras.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.service.TradeOrderService;

/** The pay answer names the next page (the trade result), which replaces the cash desk. */
public class CashDeskPayCallback implements DataCallback<TradeDispatchInfo> {
	private final CashDeskActivity host;

	public CashDeskPayCallback(CashDeskActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeDispatchInfo data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showToast(errorDesc, true);
		} else if (TradeOrderService.openTradePage(host, data.pageCode, host.getIntent().getStringExtra("action"),
				host.getIntent().getStringExtra("proCode"), data.orderKey)) {
			// The cash desk closes only if openTradePage reports that a page was opened.
			host.finish();
		}
	}
}
