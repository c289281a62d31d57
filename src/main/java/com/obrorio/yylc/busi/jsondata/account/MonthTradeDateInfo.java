/*
 * Response listing, for each date in a month, whether that date has purchase orders and repayment
 * orders; data starts as an empty list.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class MonthTradeDateInfo extends YYLCBaseResult {

	public static class MonthTradeDateItemInfo {

		public String date;

		// true 有申购订单, false 无申购订单
		public boolean purchase;

		// true 有回款订单, false 无回款订单
		public boolean repay;
	}

	public ArrayList<MonthTradeDateItemInfo> data;

	public MonthTradeDateInfo() {
		data = new ArrayList<MonthTradeDateItemInfo>();
	}
}
