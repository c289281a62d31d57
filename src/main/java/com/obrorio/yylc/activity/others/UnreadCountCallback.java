/*
 * Closes the message centre's loading overlay once the unread-count request ends; on an error or
 * failure it also shows the message it got.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

/** Unread-count answer of the old message list; only ends the loading state. */
public class UnreadCountCallback extends CallBack {
	private final MsgCenterActivity activity;

	public UnreadCountCallback(MsgCenterActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		// The response body is not read, so success only hides the overlay.
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		// Every path hides the overlay, so no outcome of the request leaves the page stuck
		// loading.
		activity.loadingLayout.setVisibility(View.GONE);
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.loadingLayout.setVisibility(View.GONE);
		AppUtils.showToast(activity, 1, reason);
	}
}
