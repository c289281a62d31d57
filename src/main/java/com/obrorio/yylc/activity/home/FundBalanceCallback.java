package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The withdrawal state of each held fund ("balances", in list order): 257 can withdraw (after a
 * fund detail check), 258 has nothing to withdraw, 260 may not withdraw (status 0).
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
			// Stops at the shorter of the answer and the array, and does nothing while the array
			// is null. For example, 3 balances and 2 statuses update indices 0 and 1 only.
			for (int i = 0; statuses != null && i < balances.length() && i < statuses.length; i++) {
				JSONObject fund = balances.getJSONObject(i);
				if (fund.optInt("status") == 0) {
					statuses[i] = 260;
				} else {
					// Only a balance that parses above 0 gives 257. For example, "12.5" gives 257
					// and "0" gives 258.
					statuses[i] = NumberUtils.parseDouble(fund.optString("balance"), 0) > 0 ? 257 : 258;
				}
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
