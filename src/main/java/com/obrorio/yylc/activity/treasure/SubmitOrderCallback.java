/*
 * Handles the paid transfer: on success it opens the result page with the order key, the launching
 * intent's product code, "REDEEM" and the init info's generate key, and closes this screen; on
 * failure it shows the message.
 */
package com.obrorio.yylc.activity.treasure;

import com.obrorio.yylc.activity.trade.TradeResultActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeResultInfo;

/** The transfer was paid: its result page opens in place of this screen. */
public class SubmitOrderCallback implements DataCallback<TradeResultInfo> {
	private final TreasureTransferOutActivity host;
	private final String orderKey;

	public SubmitOrderCallback(TreasureTransferOutActivity host, String orderKey) {
		this.host = host;
		this.orderKey = orderKey;
	}

	@Override
	public void onFinish(TradeResultInfo data, String errorDesc) {
		host.hideLoading();
		if (data == null) {
			host.showMessage(errorDesc, true);
			return;
		}
		host.startActivity(TradeResultActivity.newIntent(host, orderKey, host.getIntent().getStringExtra("proCode"), "REDEEM",
				host.initInfo.generateKey));
		// The screen finishes after the result page starts, so Back from the result does not
		// return to this form.
		host.finish();
	}
}
