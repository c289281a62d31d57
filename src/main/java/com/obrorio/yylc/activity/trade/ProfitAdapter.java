/*
 * Builds a TradeAdapter over the profit item maps, with "profit_time" and "profit_money" as its
 * two single-entry key arrays for the date and profit columns.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** Rows of the old trade detail's profit records: date and profit. */
public class ProfitAdapter extends TradeAdapter {
	public ProfitAdapter(Context context, TradeDetailActivity host, List<? extends Map<String, ?>> items) {
		super(context, items, new String[]{"profit_time"}, new String[]{"profit_money"});
	}
}
