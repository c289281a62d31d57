package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.CallBack;
import com.obrorio.yylc.utility.NumberUtils;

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
		JSONArray balances = FundsCallback.datas(responseBody);
		int[] statuses = activity.withdrawalStatuses;
		for (int i = 0; balances != null && statuses != null && i < balances.length() && i < statuses.length; i++) {
			JSONObject fund = balances.optJSONObject(i);
			if ("0".equals(fund.optString("shbz"))) {
				statuses[i] = 260;
			} else {
				statuses[i] = NumberUtils.parseDouble(fund.optString("availVol"), 0) > 0 ? 257 : 258;
			}
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
