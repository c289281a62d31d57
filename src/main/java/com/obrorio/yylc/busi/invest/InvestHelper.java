/*
 * Opens TradeDepositActivity with the fund code in the "fund_code" extra.
 */
package com.obrorio.yylc.busi.invest;

import android.content.Context;
import android.content.Intent;

import com.obrorio.yylc.activity.trade.TradeDepositActivity;

/** Starts buying a product: the trade screen for its fund code. */
public class InvestHelper {
	/**
	 * No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
	 */
	public static void startInvest(Context context, String fundCode) {
		context.startActivity(new Intent(context, TradeDepositActivity.class).putExtra("fund_code", fundCode));
	}
}
