/*
 * Builds a TradeAdapter over the fund item maps, passing "fund_name" as both of its single-entry
 * key arrays, so each row draws on that key alone.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** Rows of the old trade detail's fund picker: the fund names. */
public class FundAdapter extends TradeAdapter {
	public FundAdapter(Context context, TradeDetailActivity host, List<? extends Map<String, ?>> items) {
		super(context, items, new String[]{"fund_name"}, new String[]{"fund_name"});
	}
}
