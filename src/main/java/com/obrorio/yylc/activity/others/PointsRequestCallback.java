/*
 * Stores the points answer with CheckoutCallback.savePoints in the mall's points prefs editor,
 * then redraws the points view. The redraw also runs after a parse error. Errors and failures only
 * show a toast and leave the view as it was.
 */
package com.obrorio.yylc.activity.others;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONException;

/** User points answer of the point mall, cached in prefs user_account_info. */
public class PointsRequestCallback extends CallBack {
	private final PointMarketActivity activity;

	public PointsRequestCallback(PointMarketActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			CheckoutCallback.savePoints(responseBody, activity.pointPrefsEditor);
		} catch (JSONException e) {
			AppUtils.log("e", "PointsRequestCallback->" + e);
		}
		activity.refreshPointsView();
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
