/*
 * Handles the request for an SMS check code in GetBackTradePswActivity, and every branch hides the
 * loading view first.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.CallBack;

/** SMS code answer: the code counts as sent and the 60 s wait starts. */
public class GetBackTradePswSendCodeHandler extends CallBack {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswSendCodeHandler(GetBackTradePswActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.hideLoading();
		// codeSent is set and the countdown started only on success, so a failed request neither
		// marks the code as sent nor starts the countdown.
		activity.codeSent = true;
		activity.validateCodeTimer.start();
		activity.showToast("验证码已发送，请注意查收");
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.hideLoading();
		activity.showToast(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.hideLoading();
		activity.showToast(reason);
	}
}
