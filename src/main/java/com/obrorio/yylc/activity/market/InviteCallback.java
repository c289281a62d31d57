/*
 * Result of sending an invitation. Success refreshes the task list. An error is handled as a
 * failure, which puts the invite form back into an editable state and shows the reason in tipText.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

import com.obrorio.yylc.utility.CallBack;

/** The invitation to mobileNo was sent: the list reloads; a refusal reopens the form with the reason. */
public class InviteCallback extends CallBack {
	private final SpeakTaskActivity activity;
	private final String mobileNo;

	public InviteCallback(SpeakTaskActivity activity, String mobileNo) {
		super(activity);
		this.activity = activity;
		this.mobileNo = mobileNo;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.onRefresh();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		// Hides the result view and brings both buttons back, so the user can change the number
		// and send again.
		activity.inviteResultLayout.setVisibility(View.GONE);
		activity.inviteButton.setVisibility(View.VISIBLE);
		activity.sendButton.setVisibility(View.VISIBLE);
		// The tip keeps this text until PhoneTextWatcher hides it on the next edit.
		activity.tipText.setText(reason);
		activity.tipText.setVisibility(View.VISIBLE);
	}
}
