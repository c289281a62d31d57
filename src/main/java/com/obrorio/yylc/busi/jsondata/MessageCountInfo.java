/*
 * Carries a single count field, kept as a string, on top of the YYLCBaseResult flags.
 */
package com.obrorio.yylc.busi.jsondata;

public class MessageCountInfo extends YYLCBaseResult {
	public String count;
}
