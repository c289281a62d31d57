package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONObject;

/** The legacy MineActivity's profit summary (total profit and its date): stored and shown. */
public class ProfitSummaryCallback extends CallBack {
	private final MineActivity activity;

	public ProfitSummaryCallback(MineActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			FundsCallback.copy(activity.accountEditor, new JSONObject(responseBody), "",
					"date_profit_all", "totalProfit", "profit_date", "profitDate");
			activity.accountEditor.commit();
		} catch (Exception e) {
			return;
		}
		if (!activity.isFinishing()) activity.loadAccountSummary(!activity.accountLoading, false);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
