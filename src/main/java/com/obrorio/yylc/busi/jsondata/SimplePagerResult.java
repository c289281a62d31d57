/*
 * Adds only the next flag, false until set, to the YYLCBaseResult fields.
 */
package com.obrorio.yylc.busi.jsondata;

public class SimplePagerResult extends YYLCBaseResult {
	public boolean next;
}
