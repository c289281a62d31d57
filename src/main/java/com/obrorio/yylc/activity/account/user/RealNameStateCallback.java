/*
 * Takes the real-name state for the login password check screen, keeps it on the host and shapes
 * the form from it, or shows the error.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.RealNameStateInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * A real-name user proves the identity with name and ID number as well as the SMS code.
 */
public class RealNameStateCallback implements DataCallback<RealNameStateInfo> {
	private final ModifyLoginPwdUserValidateActivity host;

	public RealNameStateCallback(ModifyLoginPwdUserValidateActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(RealNameStateInfo data, String errorDesc) {
		host.showLoading(android.view.View.GONE);
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.realNameState = data;
			// A flag of true shows the name and ID rows; false hides them, and isNeedCheck then
			// reports false.
			host.validateForm.setNeedCheck(data.flag);
			// The phone row is filled only when the host already knows a number; otherwise its
			// text is left as it is.
			if (!AppUtils.isEmpty(host.phoneNumber)) {
				host.validateForm.setPhoneText(host.phoneNumber);
			}
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
