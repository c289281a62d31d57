/*
 * Handles the answer to the SMS code request on the login password check screen. The loading state
 * is cleared, then either the host is told the code went out or the error is shown.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class LoginPwdCodeCallback implements DataCallback<YYLCBaseResult> {
	private final ModifyLoginPwdUserValidateActivity host;

	public LoginPwdCodeCallback(ModifyLoginPwdUserValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// The host decides what follows a sent code; nothing else changes here.
			host.onCodeSent();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
