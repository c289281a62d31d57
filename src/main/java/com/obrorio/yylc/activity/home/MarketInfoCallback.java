package com.obrorio.yylc.activity.home;

import android.content.SharedPreferences;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/** The funds' latest yields: stored with the cached funds of the same code, list shown again. */
public class MarketInfoCallback extends CallBack {
	private final FundListActivity activity;

	public MarketInfoCallback(FundListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		JSONArray markets = FundsCallback.datas(responseBody);
		SharedPreferences prefs = activity.getSharedPreferences("fund_info", 0);
		int count = prefs.getInt("fund_number", -1);
		for (int i = 0; markets != null && i < markets.length(); i++) {
			JSONObject market = markets.optJSONObject(i);
			for (int n = 1; n <= count; n++) {
				if (market.optString("jjdm").equals(prefs.getString("jjdm" + n, ""))) {
					FundsCallback.copy(activity.fundInfoEditor, market, String.valueOf(n), "wfsy", "wfsy", "qrsy", "nhsy");
				}
			}
		}
		activity.fundInfoEditor.commit();
		activity.messageHandler.sendEmptyMessage(1);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
