/*
 * Stores the user's points for AccumulatePointsActivity and shows them. On success the body's
 * three fields are written through the activity's accountEditor, then showPoints redraws.
 * savePoints is public and static and takes any editor. Errors and failures only toast.
 */
package com.obrorio.yylc.activity.others;

import android.content.SharedPreferences;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** User points answer of the old points mall, cached in prefs user_account_info (point_avaiable). */
public class CheckoutCallback extends CallBack {
	private final AccumulatePointsActivity activity;

	public CheckoutCallback(AccumulatePointsActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/** Writes the points of an answer {balance, freeze, avaiable}. */
	public static void savePoints(String body, SharedPreferences.Editor editor) throws JSONException {
		// getString throws when a key is missing, so the method stops before commit, leaving any
		// keys already put pending in the editor.
		JSONObject point = new JSONObject(body);
		editor.putString("point_all", point.getString("balance"));
		editor.putString("point_freeze", point.getString("freeze"));
		editor.putString("point_avaiable", point.getString("avaiable"));
		// commit writes synchronously, so the values are in the prefs before showPoints runs.
		editor.commit();
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			savePoints(responseBody, activity.accountEditor);
		} catch (JSONException e) {
			AppUtils.log("e", "CheckoutCallback->" + e);
		}
		// Runs even after a parse error, and then shows whatever was stored before.
		activity.showPoints();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showToast(activity, 1, reason);
	}
}
