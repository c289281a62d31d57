/*
 * A page of trade records on top of SimplePagerResult, with a per-page count, purchase and redeem
 * text, and a list of record items that starts empty.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordInfo extends SimplePagerResult {
	public int pageNum; // 页面显示多少
	public String purchase; // 购买
	public String redeem;
	public List<TradeRecordInfo.TradeRecordItemInfo> datas = new ArrayList<TradeRecordInfo.TradeRecordItemInfo>();

	public static class TradeRecordItemInfo {
			public String id; // 交易流水号
			public String tradeDate; // 交易时间
			public String action; // 购买/赎回
			public String name; // 产品名称
			public String no; // 产品代码
			public String state; // 正在交易/交易失败
			/**
			 * complete is a string rather than a boolean, so whether a trade is done is read as
			 * text.
			 */
			public String complete; // 是否已完成交易
			public String amount; // 金额
			public String type; // 产品类型
			public String date; // 收态/定投扣款
			public String memo; // 收态时间/定投失败原因
		}
}
