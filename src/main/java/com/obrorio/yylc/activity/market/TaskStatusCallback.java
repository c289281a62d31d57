/*
 * Handles the answer for one task filter on SpeakTaskActivity. The list's refresh indicator stops
 * on every outcome. On success, the shared tasks list is emptied and refilled from parseTasks
 * before the adapter is told.
 */
package com.obrorio.yylc.activity.market;

import com.obrorio.yylc.utility.CallBack;

/** The task list of one filter came: it replaces the rows. */
public class TaskStatusCallback extends CallBack {
	private final SpeakTaskActivity activity;

	public TaskStatusCallback(SpeakTaskActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.taskListView.stopRefresh();
		// Clearing first makes each answer replace the rows instead of appending to them, so
		// refreshing twice never doubles the list.
		activity.tasks.clear();
		activity.tasks.addAll(activity.parseTasks(responseBody));
		activity.taskAdapter.notifyDataSetChanged();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.taskListView.stopRefresh();
		activity.showToast(reason, true);
	}
}
