/*
 * Handles the detail answer of MsgCenterDetailActivity, and each branch hides loadingLayout first.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Message detail answer ({title, content}) of the tabbed message centre; the list then marks the row read. */
public class MsgDetailCallback extends CallBack {
	private final MsgCenterDetailActivity activity;

	public MsgDetailCallback(MsgCenterDetailActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.loadingLayout.setVisibility(View.GONE);
		try {
			JSONObject root = new JSONObject(responseBody);
			// getString throws on a missing title or content, so an incomplete answer shows the
			// system error toast; in that case title may already be set, but showContent is not
			// called.
			activity.title = root.getString("title");
			activity.content = root.getString("content");
			activity.showContent();
			// This static flag outlives the activity, so another screen can read it after this one
			// closes; it is set only after a successful parse and display.
			MsgCenterDetailActivity.needRefresh = true;
		} catch (JSONException e) {
			AppUtils.showToast(activity, 1, activity.getString(com.obrorio.yylc.R.string.msg_system_error));
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.loadingLayout.setVisibility(View.GONE);
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.loadingLayout.setVisibility(View.GONE);
		AppUtils.showToast(activity, 1, reason);
	}
}
