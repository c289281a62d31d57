package com.obrorio.yylc.busi.jsondata.treasure;

/**
 * Payout tool chosen for a transfer-out order, with the amount as a string.
 */
public class TreasureOutOrderInfo$TreasureOutPayTool {

		public String toolType;
		public String toolAccountNo;
		public String withDrawAmt;
	}
