/*
 * Saves the funds list response into the "user_account_info" preferences through
 * FundsCallback.saveList, with "user_fund_num" as the count key. Built for FundListActivity it
 * only stores; built for MineActivity it also reloads the summary when saving succeeded and the
 * activity is alive. Errors and failures change nothing.
 */
package com.obrorio.yylc.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obrorio.yylc.utility.CallBack;

/**
 * The user's funds, for FundListActivity or the legacy MineActivity: stored in
 * "user_account_info"; MineActivity shows them again.
 */
public class UserFundsCallback extends CallBack {
	/**
	 * Stays null in the FundListActivity form, and that is what turns the reload off.
	 */
	private MineActivity mine;

	public UserFundsCallback(FundListActivity activity) {
		super(activity);
	}

	public UserFundsCallback(MineActivity activity) {
		super(activity);
		this.mine = activity;
	}

	@Override
	public void SUCCESS(String responseBody) {
		SharedPreferences prefs = context.getSharedPreferences("user_account_info", Context.MODE_PRIVATE);
		// The save always runs first; the short-circuit means the mine and isFinishing checks
		// matter only after a successful save.
		if (FundsCallback.saveList(prefs.edit(), responseBody, "user_fund_num") && mine != null
				&& !((Activity) context).isFinishing()) {
			// Both flags are true here, unlike ProfitSummaryCallback, which passes false as the
			// second.
			mine.loadAccountSummary(true, true);
		}
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
	}

	@Override
	public void FAILURE(String reason) {
	}
}
