/*
 * The user's bound bank cards, each with its bank name, account, binding channel and change flag.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;

/** The user's bank cards: each with the channel it was bound through and whether it can be changed. */
public class BankListInfo extends YYLCBaseResult {
	/**
	 * Starts empty rather than null.
	 */
	public ArrayList<BankInfoItem> datas = new ArrayList<BankInfoItem>();

	public static class BankInfoItem {
		public String thirdChannel;
		public boolean changeCardFlag;
		public String bankName;
		public String bankAccount;
	}
}
