/*
 * Handles the answer to a send-code request of QuickCheckBankCardActivity.
 */
package com.obrorio.yylc.activity.register;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.QuickCheckBankCardSmsSendInfo;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Code sent: the button counts down 60 s and the answer is kept for the submit.
 */
public class QuickCheckSmsCallback implements DataCallback<QuickCheckBankCardSmsSendInfo> {
	private final QuickCheckBankCardActivity host;

	public QuickCheckSmsCallback(QuickCheckBankCardActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(QuickCheckBankCardSmsSendInfo data, String errorDesc) {
		host.hideLoading();
		if (data != null && AppUtils.isEmpty(errorDesc)) {
			// smsSendInfo is stored and the countdown started before updateButtonStates, so the
			// states are recomputed with both in place.
			host.smsSendInfo = data;
			host.getCodeButton.startCountDown();
			host.updateButtonStates();
		} else {
			AppUtils.showToast(host, 1, errorDesc);
		}
	}
}
