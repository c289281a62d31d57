/*
 * Handles the server's answer to a points exchange request for PointExchangeActivtity. Every
 * branch first hides the loading view. Success drops the cached point balance, broadcasts
 * action_notify_point_change and closes the form. Errors and failures clear the activity's
 * submitting flag and show the message as a toast.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** Exchange answer: on success the points change is announced and the form closes; a failure allows another try. */
public class ExchangeRequestCallback extends CallBack {
	private final PointExchangeActivtity activity;

	public ExchangeRequestCallback(PointExchangeActivtity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.setLoadingVisibility(View.GONE);
		// The cached points are stale now; the malls read them again.
		AppUtils.getEditor(activity.getApplicationContext(), "user_account_info").remove("point_avaiable").commit();
		// The broadcast goes out after the remove is committed, so receivers that read the prefs
		// again find no stale point_avaiable.
		activity.sendBroadcast(new Intent("action_notify_point_change"));
		AppUtils.showToast(activity, 2, activity.getString(com.obrorio.yylc.R.string.point_exchange_success));
		activity.finish();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.setLoadingVisibility(View.GONE);
		// Clearing submitting lets the form send again. Success leaves it set because the activity
		// finishes right after.
		activity.submitting = false;
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.setLoadingVisibility(View.GONE);
		activity.submitting = false;
		AppUtils.showToast(activity, 1, reason);
	}
}
