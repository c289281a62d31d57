/*
 * Holds only fundPeriod and, unlike most classes here, does not extend YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata;

public class TempDataInfo {
	public String fundPeriod;//基金期次
}
