/*
 * Handles the real-name submit answer of RealNameActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class RealNameSubmitListener implements DataCallback<YYLCBaseResult> {
	private final RealNameActivity host;

	public RealNameSubmitListener(RealNameActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		// onFinishSuccess runs only with a result and an empty error; anything else toasts
		// errorDesc and keeps the screen.
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.onFinishSuccess();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
