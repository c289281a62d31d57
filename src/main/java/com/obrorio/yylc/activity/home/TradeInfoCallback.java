/*
 * Parses the trade info response as JSON, takes its "icon" string and has FundListActivity load it
 * into headerIcon. Errors and failures do nothing.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONObject;

/** The trade info of FundListActivity: its image is shown in the list header. */
public class TradeInfoCallback extends CallBack {
	private final FundListActivity activity;

	public TradeInfoCallback(FundListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			// getString throws when "icon" is absent or the body is not JSON. The catch below then
			// leaves the header unchanged.
			String icon = new JSONObject(responseBody).getString("icon");
			activity.loadIcon(activity.headerIcon, icon, 0);
		} catch (Exception e) {
			// the header keeps its image
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
