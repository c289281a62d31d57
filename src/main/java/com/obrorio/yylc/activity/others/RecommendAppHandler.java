/*
 * Fills the recommended app adapter from one answer. The spinner is hidden in every outcome. On
 * success the adapter is cleared and each infos item is added in order; ArrayAdapter's add
 * notifies the list by default.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Recommended apps answer: {infos:[{name, desc, icon, url}]}. */
public class RecommendAppHandler extends CallBack {
	private final AppRecommendActivity activity;

	public RecommendAppHandler(AppRecommendActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		activity.hideLoading();
		try {
			JSONArray infos = new JSONObject(responseBody).getJSONArray("infos");
			// infos is parsed before the clear, so an answer without it keeps the previous rows; a
			// bad item partway through leaves only the items before it.
			activity.appAdapter.clear();
			for (int i = 0; i < infos.length(); i++) {
				activity.appAdapter.add(infos.getJSONObject(i));
			}
		} catch (JSONException e) {
			AppUtils.log("e", "RecommendAppHandler->" + e);
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		activity.hideLoading();
		AppUtils.showToast(activity, 1, errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		activity.hideLoading();
		AppUtils.showToast(activity, 1, reason);
	}
}
