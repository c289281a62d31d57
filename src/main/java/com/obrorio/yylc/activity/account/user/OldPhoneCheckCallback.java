/*
 * Takes the answer to the check of the current phone on a validate screen. Success moves on
 * through openNext to the screen for the new number; failure shows the error and stays on this
 * screen.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/**
 * The old phone is confirmed: the new phone can be entered.
 */
public class OldPhoneCheckCallback implements DataCallback<YYLCBaseResult> {
	private final BaseValidateActivity host;

	public OldPhoneCheckCallback(BaseValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// host is typed as BaseValidateActivity, so any validate screen can use this callback
			// to reach ModifyPhoneNumberActivity.
			host.openNext(ModifyPhoneNumberActivity.createIntent(host));
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
