/*
 * Two text fields; jsonParams holds JSON as a string, not as a nested object.
 */
package com.obrorio.yylc.busi.jsondata;

/** Answer of a card change request: the current card as JSON for the change form, and the action it sends back. */
public class ChangeCardApplyInfo extends YYLCBaseResult {
	public String jsonParams;
	public String action;
}
