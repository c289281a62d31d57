/*
 * Handles a resend-code answer of LoginBySmsActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.LoginSMSInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * A resent code restarts the 60 s wait before the next resend.
 */
public class SendSmsCallback implements DataCallback<LoginSMSInfo> {
	private final LoginBySmsActivity host;

	public SendSmsCallback(LoginBySmsActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(LoginSMSInfo data, String errorDesc) {
		// Loading is hidden through showLoading(GONE) before either branch.
		host.showLoading(android.view.View.GONE);
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// Cancel then start gives one fresh countdown; an error only toasts and leaves any
			// running countdown alone.
			host.countDownTimer.cancel();
			host.countDownTimer.start();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
