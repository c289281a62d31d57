/*
 * Handles the ID-number login answer. Every outcome hides the spinner first. On success the user
 * id, token and user key go into user_info prefs and the page finishes. Every failing path clears
 * submitting so the login can be sent again. Server errors show under the password field, and
 * network failures show as a toast.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of the old ID-number login: stores the user in prefs user_info and closes the page. */
public class ResponseHandler extends CallBack {
	private final LoginOldActivity activity;

	public ResponseHandler(LoginOldActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.loadingLayout.setVisibility(View.GONE);
		try {
			JSONObject root = new JSONObject(responseBody);
			SharedPreferences.Editor editor = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
			// userId is required: getString throws when it is absent, so nothing is committed and
			// the page stays open. token and userKey fall back to empty strings.
			editor.putString("userId", root.getString("userId"));
			editor.putString("token", root.optString("token"));
			editor.putString("user_key", root.optString("userKey"));
			// commit writes the prefs synchronously before finish is called.
			editor.commit();
			activity.finish();
		} catch (JSONException e) {
			activity.submitting = false;
			AppUtils.showToast(activity, 1, activity.getString(com.obrorio.yylc.R.string.msg_system_error));
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.submitting = false;
		activity.loginPswErrorText.setText(errorDesc);
		activity.loginPswErrorText.setVisibility(View.VISIBLE);
	}

	@Override
	public void FAILURE(String reason) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.submitting = false;
		AppUtils.showToast(activity, 1, reason);
	}
}
