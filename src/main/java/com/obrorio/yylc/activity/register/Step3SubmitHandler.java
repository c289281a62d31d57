/*
 * Handles the trade password submission through the CallBack base. Every reply clears the loading
 * indicator, and only success writes the flag and moves on.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/**
 * Trade password set: "setPayPs" becomes "1" and the first-deposit confirm opens.
 */
public class Step3SubmitHandler extends CallBack {
	private final RegisterInfoStep3Activity host;

	public Step3SubmitHandler(RegisterInfoStep3Activity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		// commit stores the flag synchronously, before the next screen starts.
		host.userPrefs.edit().putString("setPayPs", "1").commit();
		host.goToDepositConfirm();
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
