/*
 * Four text fields with no defaults, so unset ones stay null.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

/** One row of the treasure's profit records: the date and value, or for the yield the label and flag. */
public class TreasureProfitItemInfo {
	public String reportDate;
	public String valueToView;
	public String showValue;
	public String flagToView;
}
