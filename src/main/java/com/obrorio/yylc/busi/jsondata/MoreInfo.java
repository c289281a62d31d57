/*
 * Adds three info strings and the hasApps string to the YYLCBaseResult flags.
 */
package com.obrorio.yylc.busi.jsondata;

public class MoreInfo extends YYLCBaseResult {
	public String messageInfo;
	public String activeInfo;
	public String helpInfo;
	
	/**
	 * 是否有推荐应用
	 * 
	 * */
	public String hasApps;
}
