/*
 * Page title, tip and remaining tries.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * Small-deposit card check: the page tips and how many wrong amounts are still allowed.
 */
public class SmallDepositVerifyInfo extends YYLCBaseResult {
	public String title;
	public String tip;
	/**
	 * Starts at -1, not 0, so a count of zero stays distinct from no count set.
	 */
	public int leftTimes = -1;
}
