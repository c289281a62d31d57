package com.obrorio.yylc.busi.jsondata.treasure;

/** One profit record of the treasure: its date and value, or a labelled figure, as shown. */
public class TreasureProfitItemInfo {
	public String reportDate;
	public String valueToView;
	public String showValue;
	public String flagToView;
}
