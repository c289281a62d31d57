/*
 * A list of banks, each with its code, name and icon link.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * Banks a card can be bound to.
 */
public class BindBankListInfo extends YYLCBaseResult {
	/**
	 * Starts empty rather than null.
	 */
	public ArrayList<BankItem> restDatas = new ArrayList<BankItem>();

	public static class BankItem {
		public String bankCode;
		public String bankName;
		public String bankIconUrl;
	}
}
