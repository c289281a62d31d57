/*
 * Handles the final trade password reset of GetBackTradePswActivity. Every branch hides loading
 * first. Success shows a toast and closes the page, while errors and failures only show the
 * message and keep the page open for another try.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.CallBack;

/** Reset answer: the new trade password is set and the page closes. */
public class GetBackTradePswSubmitHandler extends CallBack {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswSubmitHandler(GetBackTradePswActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.hideLoading();
		activity.showToast("交易密码重置成功");
		activity.finish();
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
