/*
 * Handles the pay-password submit answer of SetPayPasswordActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class SetPasswordListener implements DataCallback<YYLCBaseResult> {
	private final SetPayPasswordActivity host;

	public SetPasswordListener(SetPayPasswordActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		// onFinishSuccess runs only with a result and an empty error; anything else toasts
		// errorDesc.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.onFinishSuccess();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
