/*
 * Two text fields added to those of YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata;

/** Sign-in entry of the home title bar: the tip shown and the page it opens. */
public class HomeSignInStateInfo extends YYLCBaseResult {
	public String signTip;
	public String signUrl;
}
