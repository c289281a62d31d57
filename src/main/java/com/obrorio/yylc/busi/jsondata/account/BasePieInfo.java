/*
 * One pie slice with an id, a percent share and an int color, plus a factory for a default slice.
 */
package com.obrorio.yylc.busi.jsondata.account;

public class BasePieInfo {
	public String id;
	public double percent;
	public int color;

	public BasePieInfo(String tId, double tPercent, int tColor) {
		id = tId;
		percent = tPercent;
		color = tColor;
	}

	public static BasePieInfo getDefaultPieInfo() {
		// Default slice with an empty id, percent 1.0 and color 0xFFCFCFCF; each call returns a
		// new instance.
		return new BasePieInfo("", 1.0, 0xFFCFCFCF);
	}
}
