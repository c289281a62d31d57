/*
 * Handles the answer to setting the pay password. Loading always ends; then success shows a toast
 * and closes the screen, and failure shows errorDesc. No event is posted, unlike the login
 * password case.
 */
package com.obrorio.yylc.activity.account.user;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.utility.AppUtils;

public class PayPasswordCallback implements DataCallback<YYLCBaseResult> {
	private final PayPasswordActivity host;

	public PayPasswordCallback(PayPasswordActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(YYLCBaseResult data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			AppUtils.showToast(host, 2, "交易密码设置成功");
			host.finish();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
