/*
 * Reports errors from loading the pay tools of QuickPaymentActivity; a success leaves no trace,
 * since data is ignored.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class PayToolsCallback implements DataCallback<YYLCBaseResult> {
	private final QuickPaymentActivity host;

	public PayToolsCallback(QuickPaymentActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		// Unlike the other QuickPaymentActivity callbacks, it neither hides the loading view nor
		// checks data.
		if (!AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
