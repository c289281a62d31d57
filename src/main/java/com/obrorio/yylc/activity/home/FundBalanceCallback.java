package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The withdrawal state of each held fund, in list order: 257 can withdraw (after a fund detail
 * check), 258 has nothing to withdraw, 260 may not withdraw.
 */
public class FundBalanceCallback extends CallBack {
	private final MineActivity activity;

	public FundBalanceCallback(MineActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			JSONArray balances = new JSONObject(responseBody).getJSONArray("balances");
			int[] statuses = activity.withdrawalStatuses;
			for (int i = 0; statuses != null && i < balances.length() && i < statuses.length; i++) {
				statuses[i] = balances.getJSONObject(i).getInt("status");
			}
		} catch (Exception e) {
			// the states stay as they were
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
