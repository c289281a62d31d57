package com.obrorio.yylc.busi.jsondata.treasure;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Response model for the transfer-out screen; tools holds the available payout tools, looked up by
 * their toolType.
 */
public class InitTreasureTransferOutInfo {

	public String maxRedeemAmount;
	public String generateKey;
	public ArrayList<InitTreasureTransferOutInfo$InitTreasureOutPayTool> tools = new ArrayList<InitTreasureTransferOutInfo$InitTreasureOutPayTool>();

	/**
	 * Returns the first tool whose toolType is "BALANCE", or null when there is none; later
	 * matches are ignored.
	 */
	public InitTreasureTransferOutInfo$InitTreasureOutPayTool getBalancePayTool() {
		for (int i = 0; i < tools.size(); i++) {
			if (StringUtils.equals((CharSequence) tools.get(i).toolType, (CharSequence) "BALANCE")) {
				return tools.get(i);
			}
		}
		return null;
	}


	/**
	 * Returns the first tool whose toolType is "CARD", or null when there is none.
	 */
	public InitTreasureTransferOutInfo$InitTreasureOutPayTool getBankPayTool() {
		for (int i = 0; i < tools.size(); i++) {
			if (StringUtils.equals((CharSequence) tools.get(i).toolType, (CharSequence) "CARD")) {
				return tools.get(i);
			}
		}
		return null;
	}
}
