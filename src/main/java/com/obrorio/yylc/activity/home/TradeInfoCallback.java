package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/** The funds' buyer counts: stored with the cached funds (saveFundStats), list shown again. */
public class TradeInfoCallback extends CallBack {
	private final FundListActivity activity;

	public TradeInfoCallback(FundListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		JSONArray trades = FundsCallback.datas(responseBody);
		for (int i = 0; trades != null && i < trades.length(); i++) {
			JSONObject trade = trades.optJSONObject(i);
			activity.saveFundStats(trade.optString("jjdm"), trade.optString("buyers"), trade.optString("zsgje"),
					trade.optString("zgmbs"), trade.optString("rjje"));
		}
		activity.messageHandler.sendEmptyMessage(1);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
