/*
 * Profit detail result made of a head string and three lists of name/value items, all starting
 * empty. Each item can nest another item of the same type as its url.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfitDetailInfo extends YYLCBaseResult {
	public String head; // 头部信息
	public List<ProfitDetailInfo.TradeProfitDetailItemInfo> part1 = new ArrayList<ProfitDetailInfo.TradeProfitDetailItemInfo>(); // 交易状态
																	// 交易时间
																	// 交易状态
																	// 收款账号
																	// 收款人姓名...
	public List<ProfitDetailInfo.TradeProfitDetailItemInfo> part2 = new ArrayList<ProfitDetailInfo.TradeProfitDetailItemInfo>(); // 策略信息
	public List<ProfitDetailInfo.TradeProfitDetailItemInfo> part3 = new ArrayList<ProfitDetailInfo.TradeProfitDetailItemInfo>(); // 产品介绍

	public static class KeyValue implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name; // 展示文字
		public String value; // value
	}

	public static class TradeProfitDetailItemInfo {
			public String name; 
			public String value; 
			/**
			 * A link is an item of the same shape, so it carries its own name and value.
			 */
			public ProfitDetailInfo.TradeProfitDetailItemInfo url;
			public boolean flag;
			/**
			 * owner is final and set only by the constructor, so each item must be built with the
			 * info it belongs to; the class has no no-argument constructor.
			 */
			final ProfitDetailInfo owner; // 所属的收益详情

			public TradeProfitDetailItemInfo(ProfitDetailInfo info) {
				owner = info;
			}
		}
}
