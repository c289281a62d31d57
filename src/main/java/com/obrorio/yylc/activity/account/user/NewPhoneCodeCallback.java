/*
 * Handles the answer to sending a code to the new phone. On success the host is marked and its
 * form unlocked; otherwise the error text is shown.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Code sent to the new phone: the code can be typed and the change submitted.
 */
public class NewPhoneCodeCallback implements DataCallback<YYLCBaseResult> {
	private final ModifyPhoneNumberActivity host;

	public NewPhoneCodeCallback(ModifyPhoneNumberActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// Once set here, phoneBound stays true; a later failed send does not reset it.
			host.phoneBound = true;
			// Until this runs, the form keeps whatever editable state the host gave it.
			host.formView.setEditable(true);
			AppUtils.showToast(host, 2, "验证码已发送");
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
