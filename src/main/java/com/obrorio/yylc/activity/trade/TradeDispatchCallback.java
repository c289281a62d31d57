/*
 * Handles the server's answer about a trade step's next page: the wait dialog closes, then either
 * the error is shown or the host moves on using the order key and its own "action" extra.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;

/** The server's answer naming a trade step's next page. */
public class TradeDispatchCallback implements DataCallback<TradeDispatchInfo> {
	private final BaseTradeActivity host;

	public TradeDispatchCallback(BaseTradeActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeDispatchInfo data, String errorDesc) {
		// The dialog is dismissed before branching, so it closes on failure too.
		host.dialogHelper.dismiss();
		if (data == null) {
			host.showToast(errorDesc, true);
		} else {
			host.onTradeDispatch(data, data.orderKey, host.getIntent().getStringExtra("action"));
		}
	}
}
