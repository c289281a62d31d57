/*
 * Handles the answer to the quick-pay confirm for QuickPaymentActivity.
 */
package com.obrorio.yylc.activity.register;

import android.content.Intent;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Paid: the raise-limit screens close with this one.
 */
public class PayConfirmCallback implements DataCallback<YYLCBaseResult> {
	private final QuickPaymentActivity host;

	public PayConfirmCallback(QuickPaymentActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// Toast type 2 carries the success message here, type 1 the error text.
			AppUtils.showToast(host, 2, "支付成功");
			// This is the only step on success; this callback makes no finish call of its own, and
			// a failure keeps the screen open with a toast.
			host.sendBroadcast(new Intent("action_finish_auth_list_activity"));
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
