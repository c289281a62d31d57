/*
 * Receives the identity check result that comes before a pay password change. On success it gives
 * the host's openNext the intent for the pay password screen; on failure it shows the error.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/**
 * User confirmed: the new pay password is set next.
 */
public class PayPwdValidateCallback implements DataCallback<YYLCBaseResult> {
	private final ModifyPayPwdUserValidateActivity host;

	public PayPwdValidateCallback(ModifyPayPwdUserValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// The title comes from the pay_password_title string resource, and the host's source
			// value is passed through unchanged.
			host.openNext(PayPasswordActivity.createIntent(host, host.getString(com.obrorio.yylc.R.string.pay_password_title),
					host.source));
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
