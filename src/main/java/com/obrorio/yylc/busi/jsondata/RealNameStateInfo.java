/*
 * Adds one boolean flag, false until set, to the YYLCBaseResult fields.
 */
package com.obrorio.yylc.busi.jsondata;

public class RealNameStateInfo extends YYLCBaseResult {
	public boolean flag;
}
