/*
 * Handles the password-login answer for any BaseLoginActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.LoginRegisterInfo;
import com.obrorio.yylc.busi.service.LoginService;
import com.obrorio.yylc.utility.AppUtils;

public class PwdLoginCallback implements DataCallback<LoginRegisterInfo> {
	private final BaseLoginActivity host;

	public PwdLoginCallback(BaseLoginActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(LoginRegisterInfo data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// The session is saved under loginPhone before finishLogin, which is passed the host's
			// jumpActivity and goTab; a failure only toasts.
			LoginService.saveSession(host.getApplicationContext(), host.loginPhone(), data);
			BaseLoginActivity.finishLogin(host, host.jumpActivity, host.goTab);
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
