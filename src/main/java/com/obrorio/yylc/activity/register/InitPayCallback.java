/*
 * Handles the answer to the quick-pay order load for QuickPaymentActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.InitQuickPayInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Order loaded: the panel is filled and the tool split is handed to the cashier.
 */
public class InitPayCallback implements DataCallback<InitQuickPayInfo> {
	private final QuickPaymentActivity host;

	public InitPayCallback(QuickPaymentActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(InitQuickPayInfo data, String errorDesc) {
		// The loading view is hidden before either branch, so it never stays up after the answer.
		host.showLoading(android.view.View.GONE);
		// Success needs both a result and an empty error; payInfo is set before bindPayInfo and
		// loadPayTools, which run in that order. Any other answer toasts the error and closes the
		// screen.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.payInfo = data;
			host.bindPayInfo();
			host.loadPayTools();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
			host.finish();
		}
	}
}
