/*
 * Handles the answer to a quick-pay SMS request in QuickPaymentActivity, hiding the loading view
 * first.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.SendQuickPaySmsInfo;
import com.obrorio.yylc.utility.AppUtils;

public class PaySmsCallback implements DataCallback<SendQuickPaySmsInfo> {
	private final QuickPaymentActivity host;

	public PaySmsCallback(QuickPaymentActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(SendQuickPaySmsInfo data, String errorDesc) {
		host.showLoading(android.view.View.GONE);
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// smsInfo is replaced only on success; a failed send keeps any earlier answer and only
			// toasts.
			host.smsInfo = data;
			AppUtils.showToast(host, 2, "验证码已发送");
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
