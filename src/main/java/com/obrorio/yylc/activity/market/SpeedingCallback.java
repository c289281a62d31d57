/*
 * Result of reminding a friend. Success shows a popup naming mobileNo; an error is handled as a
 * failure and shows its description as a toast. The response body is not read.
 */
package com.obrorio.yylc.activity.market;

import com.obrorio.yylc.utility.CallBack;

/** The friend (mobileNo) was reminded: says so. */
public class SpeedingCallback extends CallBack {
	private final SpeakTaskActivity activity;
	private final String mobileNo;
	private final String text;

	public SpeedingCallback(SpeakTaskActivity activity, String mobileNo, String text) {
		super(activity);
		this.activity = activity;
		this.mobileNo = mobileNo;
		this.text = text;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.showPopup("已提醒好友" + mobileNo, null);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		// The error code is dropped; only the description reaches the user.
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.showToast(reason, true);
	}
}
