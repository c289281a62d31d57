/*
 * Handles the answer to the phone change submit. On success the new number is stored locally, a
 * broadcast goes out to close the other validate screens, and this screen finishes; on failure the
 * error shows.
 */
package com.obrorio.yylc.activity.account.user;

import android.content.Context;
import android.content.Intent;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Phone changed: it is kept as the login phone and the validate screens close.
 */
public class ModifyPhoneCallback implements DataCallback<YYLCBaseResult> {
	private final ModifyPhoneNumberActivity host;

	public ModifyPhoneCallback(ModifyPhoneNumberActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// commit writes synchronously, so "login_phone" holds the form's new number before any
			// screen closes.
			host.getSharedPreferences("user_remember_info", Context.MODE_PRIVATE).edit().putString("login_phone", host.formView.getNewPhone()).commit();
			AppUtils.showToast(host, 2, "手机号修改成功");
			// Every receiver registered for this action gets it; a FinishActionReceiver finishes
			// its host on any broadcast it receives.
			host.sendBroadcast(new Intent("action_finish_user_validate_activitys"));
			host.finish();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
