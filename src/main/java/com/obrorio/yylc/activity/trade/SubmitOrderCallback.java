/*
 * Hides the loading indicator, then shows errorDesc on failure. On success it passes the dispatch
 * info, its orderKey and the "action" extra of the intent that opened the order form to
 * onTradeDispatch.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;

/** The dispatch answer of the order form: its next page opens; a failure is shown. */
public class SubmitOrderCallback implements DataCallback<TradeDispatchInfo> {
	private final OrderInfoActivity host;

	public SubmitOrderCallback(OrderInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeDispatchInfo data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showToast(errorDesc, true);
		} else {
			host.onTradeDispatch(data, data.orderKey, host.getIntent().getStringExtra("action"));
		}
	}
}
