/*
 * Handles the identity submission through the CallBack base, which sorts replies into success,
 * server error and transport failure. Every path clears the loading indicator first.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/**
 * Identity accepted: it is kept in "user_info" and the card step opens.
 */
public class Step1SubmitInfoHandler extends CallBack {
	private final RegisterInfoStep1Activity host;

	public Step1SubmitInfoHandler(RegisterInfoStep1Activity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		// commit writes synchronously, so the name and ID number are stored before the card step
		// starts.
		host.userInfoPrefs.edit().putString("user_name", host.name).putString("user_cert_no", host.cardNo).commit();
		host.goToStep2();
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
