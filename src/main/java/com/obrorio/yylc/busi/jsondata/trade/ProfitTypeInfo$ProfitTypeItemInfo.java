package com.obrorio.yylc.busi.jsondata.trade;

public class ProfitTypeInfo$ProfitTypeItemInfo {
		/**
		 * Pairs a display name with its type code.
		 */
		public String typeName;		// 名称
		public String profitType;	// code
	}
