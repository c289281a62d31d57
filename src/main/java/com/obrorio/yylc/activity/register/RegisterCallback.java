/*
 * Handles the step-2 submit answer of LoginRegisterActivity through the CallBack SUCCESS, ERROR
 * and FAILURE paths.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import com.obrorio.yylc.busi.jsondata.LoginRegisterInfo;
import com.obrorio.yylc.busi.service.LoginService;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;
import com.google.gson.Gson;

/**
 * Login or register answer: the session is stored and the login screens close.
 */
public class RegisterCallback extends CallBack {
	private final LoginRegisterActivity host;

	public RegisterCallback(LoginRegisterActivity host) {
		super((Activity) host);
		this.host = host;
	}

	@Override
	public void SUCCESS(String responseBody) {
		host.hideLoading();
		// The resend countdown is cancelled first, so it stops once the submit has succeeded.
		host.countDownTimer.cancel();
		// The body is parsed here with Gson, and the session is saved under the phone still in
		// phoneEdit.
		LoginRegisterInfo info = new Gson().fromJson(responseBody, LoginRegisterInfo.class);
		LoginService.saveSession(host.getApplicationContext(), host.phoneEdit.getTextValue(), info);
		// finishLogin gets no jump target and no tab.
		BaseLoginActivity.finishLogin(host, null, null);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		// ERROR and FAILURE keep the countdown running and only toast.
		host.hideLoading();
		AppUtils.showToast(host, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.hideLoading();
		AppUtils.showToast(host, 1, reason);
	}
}
