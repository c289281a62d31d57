/*
 * Result data for the product detail view: rates, totals, a minimum purchase, an intro link and
 * label and feature texts, all as strings.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class TreasureDetailInfo extends YYLCBaseResult {

	public String wfsy;
	public String qrnh;
	public String prodInfo;
	public String sumInvestPerson;
	public String sumInvestAmount;
	public String minPurchaseVol;
	public String prodIntroUrl;
	/**
	 * This list has no initializer either, so both lists read null when absent.
	 */
	public ArrayList<String> prodFeatureLabel;
	public ArrayList<String> prodFeature = null;


}
