package com.obrorio.yylc.busi.jsondata.trade;

public class ProfitDetailInfo$TradeProfitDetailItemInfo {
		public String name; 
		public String value; 
		/**
		 * url is an item of the same type, so items can nest.
		 */
		public ProfitDetailInfo$TradeProfitDetailItemInfo url;
		public boolean flag;
		/**
		 * Set once in the constructor; every item keeps a reference to its ProfitDetailInfo.
		 */
		final ProfitDetailInfo owner; // 所属的收益详情

		/**
		 * The only constructor takes the owning detail, so no no-arg constructor exists.
		 */
		public ProfitDetailInfo$TradeProfitDetailItemInfo(ProfitDetailInfo info) {
			owner = info;
		}
	}
