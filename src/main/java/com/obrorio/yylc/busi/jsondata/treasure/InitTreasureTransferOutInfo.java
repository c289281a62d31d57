/*
 * Holds the data for starting a transfer out: a redeem ceiling, a key, and a list of pay tools,
 * with two lookups that pick a tool by its type text.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import java.util.ArrayList;


public class InitTreasureTransferOutInfo {

	public String maxRedeemAmount;
	public String generateKey;
	/**
	 * Starts as an empty list, so both lookups below return null when nothing was added.
	 */
	public ArrayList<InitTreasureTransferOutInfo.InitTreasureOutPayTool> tools = new ArrayList<InitTreasureTransferOutInfo.InitTreasureOutPayTool>();

	/**
	 * Returns the first tool whose toolType is exactly "BALANCE", or null; StringUtils.equals
	 * accepts a null toolType, which simply never matches.
	 */
	public InitTreasureTransferOutInfo.InitTreasureOutPayTool getBalancePayTool() {
		for (int i = 0; i < tools.size(); i++) {
			if (org.apache.commons.lang3.StringUtils.equals(tools.get(i).toolType, "BALANCE")) {
				return tools.get(i);
			}
		}
		return null;
	}


	/**
	 * Same search as getBalancePayTool but for "CARD"; with two card entries, the earlier one
	 * wins.
	 */
	public InitTreasureTransferOutInfo.InitTreasureOutPayTool getBankPayTool() {
		for (int i = 0; i < tools.size(); i++) {
			if (org.apache.commons.lang3.StringUtils.equals(tools.get(i).toolType, "CARD")) {
				return tools.get(i);
			}
		}
		return null;
	}

	public static class InitTreasureOutPayTool {
			public String toolAccountNo;
			public String toolTile;
			public String toolType;
			public String toolIcon;
			public String singleAmt;
			public String suffixAccountNo;
			public String limitTotal;
			public String onceWithDrawAmt;
			public String predictDesc;
		}
}
