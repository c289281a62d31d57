/*
 * Handles the phone-check answer for LoginPhoneNumActivity, hiding the loading view first.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.LoginSMSInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Answer to the login SMS: it tells whether the phone is a new user and whether a login password
 * is set, which picks the next login screen.
 */
public class PhoneCheckCallback implements DataCallback<LoginSMSInfo> {
	private final LoginPhoneNumActivity host;

	public PhoneCheckCallback(LoginPhoneNumActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(LoginSMSInfo data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// loginInfo is stored before proceedToLogin, both only on success; an error just
			// toasts and leaves the phone screen as it is.
			host.loginInfo = data;
			host.proceedToLogin();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
