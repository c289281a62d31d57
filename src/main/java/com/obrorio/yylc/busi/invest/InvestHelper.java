package com.obrorio.yylc.busi.invest;

import android.content.Context;
import android.content.Intent;

/** Starts buying a product: the trade screen for its fund code (named by class, another area's screen). */
public class InvestHelper {
	static final String TRADE_DEPOSIT = "com.obrorio.yylc.activity.trade.TradeDepositActivity";

	public static void startInvest(Context context, String fundCode) {
		context.startActivity(new Intent().setClassName(context, TRADE_DEPOSIT).putExtra("fund_code", fundCode));
	}
}
