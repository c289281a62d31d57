/*
 * Real-name page data: a flag plus the name and certificate number.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * Real-name page init; flag tells the identity is already known, and then name and certNo are shown
 * locked.
 */
public class InitRealNameInfo extends YYLCBaseResult {
	/**
	 * Starts as an empty RealInfo, whose flag is false.
	 */
	public RealInfo realInfo = new RealInfo();

	public static class RealInfo {
		public boolean flag;
		public String name;
		public String certNo;
	}
}
