/*
 * Holds the order key returned for a transfer out, plus a nested type that pairs a tool type and
 * account with an amount.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.common.PageCodeResult;

public class TreasureOutOrderInfo extends PageCodeResult {

	public String orderKey;

	public static class TreasureOutPayTool {

			public String toolType;
			public String toolAccountNo;
			public String withDrawAmt;
		}
}
