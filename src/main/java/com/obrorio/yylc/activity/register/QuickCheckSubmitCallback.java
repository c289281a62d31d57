/*
 * Handles the card-check submit answer of QuickCheckBankCardActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/** A checked card: an order in dispatch mode goes on to its next step, else the bank-card list opens. */
public class QuickCheckSubmitCallback implements DataCallback<YYLCBaseResult> {
	private final QuickCheckBankCardActivity host;

	public QuickCheckSubmitCallback(QuickCheckBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "银行卡验证成功");
			// The toast comes first either way; isDispatch then picks onTradeSuccess when true,
			// finishAndOpenBankList otherwise.
			if (host.isDispatch()) {
				host.onTradeSuccess();
			} else {
				host.finishAndOpenBankList();
			}
		} else {
			// A failed check only toasts and keeps the screen.
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
