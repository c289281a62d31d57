/*
 * Handles the check code verification result of GetBackTradePswActivity, and every branch hides
 * the loading view first.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.CallBack;

/** Code check answer: a right code moves the form to step 2 (new trade password). */
public class GetBackTradePswCheckCodeHandler extends CallBack {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswCheckCodeHandler(GetBackTradePswActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.hideLoading();
		// step is assigned before showStep, so the activity's own step field agrees with the step
		// on screen.
		activity.step = 2;
		activity.showStep(2);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.hideLoading();
		// Errors and failures only show the message as a toast and leave step unchanged, so the
		// user can correct the code and try again.
		activity.showToast(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.hideLoading();
		activity.showToast(reason);
	}
}
