package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CallBack;

import org.json.JSONObject;

/**
 * The legacy MineActivity's account: totals and held funds stored with today's date and shown;
 * the refresh ends.
 */
public class AccountInfoCallback extends CallBack {
	private final MineActivity activity;

	public AccountInfoCallback(MineActivity activity) {
		super(activity);
		this.activity = activity;
	}

	private void finish() {
		HomeActivity.accountRequesting = false;
		activity.accountLoading = false;
		activity.refreshPending = false;
		activity.fundList.stopRefresh();
	}

	@Override
	public void SUCCESS(String responseBody) {
		try {
			JSONObject acc = new JSONObject(responseBody).getJSONObject("acc");
			FundsCallback.copy(activity.accountEditor, acc, "", "corpus_all", "totalMarketValue",
					"deposit_all", "unConfirmPurchaseAmt", "income_all", "totalIncome",
					"date_profit_all", "totalProfit", "profit_date", "profitDate");
			activity.accountEditor.putInt("local_user_account_date", FundListCallback.today());
			FundsCallback.saveList(activity.accountEditor, acc.getJSONArray("infos"), "user_fund_num",
					FundsCallback.HOLDING_KEYS);
		} catch (Exception e) {
			AppUtils.showMessage(activity, 3, activity.getString(com.obrorio.yylc.R.string.msg_system_error));
		}
		finish();
		if (!activity.isFinishing()) activity.loadAccountSummary(true, true);
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		AppUtils.showMessage(activity, 3, reason);
		finish();
	}
}
