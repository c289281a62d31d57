/*
 * Result data for the user's own holding view: amounts and rates kept as text, feature lines, a
 * rate trend series and three flags.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public final class MyTreasureInfo extends YYLCBaseResult {

	public String balance;
	public String wfsy;
	public String qrnh;
	public String ytdayProfit;
	public String sumProfit;
	public String prodCode;
	/**
	 * All three flags start true, so a value that is never set reads as allowed, or as a zero
	 * balance.
	 */
	public boolean purchaseFlag = true;
	public boolean redeemFlag = true;
	public boolean balanceEqualToZeroFlag = true;
	public String helpUrl;
	public String unconfirmPurchaseVol;

	/**
	 * Both lists stay null until filled, so readers must check for null before iterating.
	 */
	public ArrayList<String> prodFeature = null;

	public ArrayList<TreasureTrendData> qrnhDataList = null;
	/** Where the page leads when there is no record yet. */
	public String noRecordRedirectActionUrl;
}
