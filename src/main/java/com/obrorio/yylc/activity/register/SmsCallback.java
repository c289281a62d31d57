/*
 * Handles the step-1 phone-check answer of LoginRegisterActivity through the CallBack paths.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.busi.jsondata.LoginSMSInfo;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import com.google.gson.Gson;

/**
 * Phone check of step 1: a known phone logs in, a new one registers; either way the code has been
 * sent and step 2 opens.
 */
public class SmsCallback extends CallBack {
	private final LoginRegisterActivity host;

	public SmsCallback(LoginRegisterActivity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		LoginSMSInfo info = new Gson().fromJson(responseBody, LoginSMSInfo.class);
		// loginType is 2 only when the parsed info has newUser set; a null parse or an existing
		// user gives 1, e.g. an empty body makes Gson return null, so loginType is 1.
		host.loginType = info != null && info.newUser ? 2 : 1;
		// loginType is set before goNextStep opens step 2; ERROR and FAILURE only toast and stay
		// on step 1.
		host.goNextStep();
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
