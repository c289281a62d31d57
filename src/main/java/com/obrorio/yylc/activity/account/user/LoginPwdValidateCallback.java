/*
 * Receives the result of the identity check that comes before a login password change. On success
 * it opens the password screen through the host's openNext; otherwise it shows the error.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/**
 * User confirmed: the new login password is set next.
 */
public class LoginPwdValidateCallback implements DataCallback<YYLCBaseResult> {
	private final ModifyLoginPwdUserValidateActivity host;

	public LoginPwdValidateCallback(ModifyLoginPwdUserValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// The mode follows the host's fromAccount flag: true gives "modify" and false gives
			// "findBack". The third argument is always true, and the host's phone number is passed
			// on.
			host.openNext(LoginPasswordActivity.createIntent(host, host.fromAccount ? "modify" : "findBack", true, host.phoneNumber));
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
