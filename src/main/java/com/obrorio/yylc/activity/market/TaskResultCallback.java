/*
 * Handles the answer to a request for the user's tasks in progress on SpeakHomeActivity. Its
 * bottom bar is shown or hidden by whether the answer's datas array holds anything. Error codes
 * and transport failures both end in the same toast.
 */
package com.obrorio.yylc.activity.market;

import android.view.View;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The user's tasks in progress came: the bottom bar tells of them while there are any. */
public class TaskResultCallback extends CallBack {
	private final SpeakHomeActivity activity;

	public TaskResultCallback(SpeakHomeActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		// Stays null when the body is not JSON or has no datas array (optJSONArray returns null
		// then), so a bad answer hides the bar instead of throwing.
		JSONArray tasks = null;
		try {
			tasks = new JSONObject(responseBody).optJSONArray("datas");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Visible only for a non-empty array: {"datas":[{}]} shows the bar, while {"datas":[]} or
		// a missing key hides it.
		activity.bottomLayout.setVisibility(tasks != null && tasks.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.showToast(reason, true);
	}
}
