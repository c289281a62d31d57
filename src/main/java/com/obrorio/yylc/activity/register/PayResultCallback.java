/*
 * Handles the pay answer of BindBankCardActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class PayResultCallback implements DataCallback<YYLCBaseResult> {
	private final BindBankCardActivity host;

	public PayResultCallback(BindBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		// payPending is cleared for success and failure alike, before the result is looked at;
		// only success calls onTradeSuccess.
		host.payPending = false;
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.onTradeSuccess();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
