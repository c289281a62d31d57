/*
 * Reads and writes the trade calendar's cached answers in DataCache. There is one entry per month
 * of trade dates and one per day of trade detail, each under a key made from a fixed prefix and
 * the month or the day. A get finds what the matching put stored, and a put under the same key
 * replaces the earlier entry.
 */
package com.obrorio.yylc.busi.request;

import android.content.Context;

import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.account.DateTradeDetailInfo;
import com.obrorio.yylc.busi.jsondata.account.MonthTradeDateInfo;

import calendar.model.CalendarDay;

/** The last answers of the trade calendar, by month and by day, so a revisited one shows at once. */
public final class TradeDetailCache {

	/**
	 * Only static methods; no instance is ever made.
	 */
	private TradeDetailCache() {
	}

	public static MonthTradeDateInfo getMonthTradeDates(Context context, int year, int month) {
		// Year and month are joined with underscores and no padding, so month 1 and month 11 still
		// give distinct keys.
		return DataCache.getObject(context, "data_key_trade_month_" + year + "_" + month, MonthTradeDateInfo.class);
	}

	public static void putMonthTradeDates(Context context, int year, int month, MonthTradeDateInfo info) {
		DataCache.put(context, "data_key_trade_month_" + year + "_" + month, info);
	}

	public static DateTradeDetailInfo getDateTradeDetail(Context context, CalendarDay day) {
		// One entry per value of day.toInt(), shared by the get and the put below.
		return DataCache.getObject(context, "data_key_trade_day_" + day.toInt(), DateTradeDetailInfo.class);
	}

	public static void putDateTradeDetail(Context context, CalendarDay day, DateTradeDetailInfo info) {
		DataCache.put(context, "data_key_trade_day_" + day.toInt(), info);
	}
}
