/*
 * Plain payload holder that does not extend YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata.push;

/** Payload of a push message: the page it opens (MSG, ACC, WEB) and, for WEB, the URL. */
public class MiPushMessageData {
	public String page;
	public String expansion;
}
