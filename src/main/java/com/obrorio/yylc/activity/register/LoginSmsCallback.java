/*
 * Handles the answer to an SMS resend in LoginRegisterActivity; every outcome hides the loading
 * view first.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/**
 * A resent code restarts the 60 s countdown.
 */
public class LoginSmsCallback extends CallBack {
	private final LoginRegisterActivity host;

	public LoginSmsCallback(LoginRegisterActivity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		// Cancelling first stops any countdown still running, so start begins one fresh countdown.
		host.countDownTimer.cancel();
		host.countDownTimer.start();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		host.hideLoading();
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		AppUtils.showToast(host, 1, reason);
	}
}
