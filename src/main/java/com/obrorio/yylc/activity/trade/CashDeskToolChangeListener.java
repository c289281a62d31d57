/*
 * After the chosen pay tools change, the pay state is refreshed with false first. The server
 * recheck then runs only when payController reports that the amount is enough.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.trade.PayToolController;

/** Other pay tools: the pay state is shown again and, when they cover the order, checked with the server. */
public class CashDeskToolChangeListener implements PayToolController.OnToolChangeListener {
	private final CashDeskActivity host;

	public CashDeskToolChangeListener(CashDeskActivity host) {
		this.host = host;
	}

	@Override
	public void onToolChanged() {
		host.refreshPayState(false);
		if (host.payController.isAmountEnough()) {
			host.recheckPay(true);
		}
	}
}
