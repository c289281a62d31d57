/*
 * Result of taking a task reward on SpeakTaskActivity. Success hides loading, shows the reward
 * popup and refreshes the list. An error is handled as a failure, which hides loading and shows
 * the reason as a toast.
 */
package com.obrorio.yylc.activity.market;

import com.obrorio.yylc.utility.CallBack;

/** A task's reward was taken: says so and reloads the list. */
public class InvitationCallback extends CallBack {
	private final SpeakTaskActivity activity;
	private final String taskType;
	private final String taskId;

	public InvitationCallback(SpeakTaskActivity activity, String taskType, String taskId) {
		super(activity);
		this.activity = activity;
		this.taskType = taskType;
		this.taskId = taskId;
	}

	@Override
	public void SUCCESS(String responseBody) {
		// Loading is hidden on every path, success or failure.
		activity.hideLoading();
		activity.showPopup("奖励已领取", null);
		activity.onRefresh();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		// The error code is dropped; only the description reaches the user.
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.hideLoading();
		activity.showToast(reason, true);
	}
}
