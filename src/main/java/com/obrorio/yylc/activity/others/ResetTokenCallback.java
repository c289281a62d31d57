/*
 * Reads the url from the reset-token answer, passes it through AppUtils.getImageUrl, stores it on
 * the activity and loads it in the web view. A parse error or a server error only shows a toast. A
 * network failure also shows the network error view.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Reset-token answer ({url}): the find-login-password page is loaded in the web view. */
public class ResetTokenCallback extends CallBack {
	private final GetBackLoginPswActivity activity;

	public ResetTokenCallback(GetBackLoginPswActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			// A path on the server is made a full url.
			activity.url = AppUtils.getImageUrl(new JSONObject(responseBody).getString("url"));
			activity.webView.loadUrl(activity.url);
		} catch (JSONException e) {
			AppUtils.showToast(activity, 1, activity.getString(com.obrorio.yylc.R.string.msg_system_error));
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.networkErrorView.setVisibility(android.view.View.VISIBLE);
		AppUtils.showToast(activity, 1, reason);
	}
}
