/*
 * Result data for one product row: name, rate, a status flag, money limits and totals, display
 * text with its color, and a code.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class TreasureListInfo extends YYLCBaseResult {

	public String prodName;
	public String qrnh;
	public boolean status;
	public String minPurchaseMoney;
	public String totalInvestMoney;
	public String totalInvestorCount;
	public String purchaseLimit;
	public String text;
	public String color;
	public String prodCode;
	/**
	 * Null until labels are set.
	 */
	public ArrayList<String> prodFeatureLabel = null;


}
