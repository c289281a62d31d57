package com.obrorio.yylc.busi.jsondata.trade;

public class ProfitRecordInfo$ProfitRecordItemInfo {
		/**
		 * prodType is carried with each record for later use.
		 */
		public String profitId; // 收益记录流水号
		public String name; // 标题
		public String desc; // 描述
		public String date; // 日期
		public String prodType; // 产品类型，跳转到理财账户详情的时候用
		public String profit; // 金额
		public String memo; // 备注
	}
