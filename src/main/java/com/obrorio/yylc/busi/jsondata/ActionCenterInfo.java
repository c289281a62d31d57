/*
 * Answer of the action centre: a list of campaigns, each with a title, poster image, link, icon
 * and state.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;

/**
 * Action centre list (activeInfoQuery.do): posters of the app's campaigns; state "ENABLED" marks the
 * ones that can be opened.
 */
public class ActionCenterInfo extends YYLCBaseResult {
	/**
	 * Not initialised, so it is null until set.
	 */
	public ArrayList<ActionCenterItemInfo> datas;

	public static class ActionCenterItemInfo {
		public String activeTitle;
		public String activePoster;
		public String activeUrl;
		public String planIco;
		public String state;
	}
}
