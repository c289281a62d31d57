/*
 * Clears the loading view, then fills the check screen's title and hint from the reply. On error a
 * toast explains, and both texts keep whatever they showed before.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.SmallDepositVerifyInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * The check's tips: which card got the deposit.
 */
public class VerifyInfoListener implements DataCallback<SmallDepositVerifyInfo> {
	private final VerifyBankcardActivity host;

	public VerifyInfoListener(VerifyBankcardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(SmallDepositVerifyInfo data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			host.titleText.setText(data.title);
			host.hintText.setText(data.tip);
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
