/*
 * Handles the SMS login result and always clears the loading indicator first. On success it saves
 * the session under the host's phone number, then hands off to the shared finish-login step.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.LoginRegisterInfo;
import com.obrorio.yylc.busi.service.LoginService;
import com.obrorio.yylc.utility.AppUtils;

/**
 * A good code logs in (or registers) the phone: the session is stored and the flow goes on where
 * jump_activity / go_tab say.
 */
public class SmsLoginCallback implements DataCallback<LoginRegisterInfo> {
	private final LoginBySmsActivity host;

	public SmsLoginCallback(LoginBySmsActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(LoginRegisterInfo data, String errorDesc) {
		host.hideLoading();
		// Success needs both a non-null result and an empty error text. Any other pair takes the
		// toast branch, including null data with no message.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			LoginService.saveSession(host.getApplicationContext(), host.phoneNumber, data);
			BaseLoginActivity.finishLogin(host, host.jumpActivity, host.goTab);
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
