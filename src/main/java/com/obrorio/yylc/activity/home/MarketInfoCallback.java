package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/** Market figures of each fund (buyers, amounts): stored with the cached funds, list shown again. */
public class MarketInfoCallback extends CallBack {
	private final FundListActivity activity;

	public MarketInfoCallback(FundListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			JSONArray markets = new JSONObject(responseBody).getJSONArray("markets");
			for (int i = 0; i < markets.length(); i++) {
				JSONObject m = markets.getJSONObject(i);
				// "fundCode" is required: a missing code throws, stops the loop and skips the
				// redraw, while earlier entries stay saved. The other four fields use optString
				// and become "" when missing.
				activity.saveFundStats(m.getString("fundCode"), m.optString("ygrs"), m.optString("zsgje"),
						m.optString("zgmbs"), m.optString("rjje"));
			}
			// Message 1 redraws the list from the cache that was just updated.
			activity.messageHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			// the cached figures stay
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
