/*
 * A list of help items, each with a title, its description and a top flag.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;

/**
 * Help centre list (helpquery.do); items marked top are shown in the upper block with their
 * description.
 */
public class HelpListInfo extends YYLCBaseResult {
	/**
	 * No initial value, so it is null until set.
	 */
	public ArrayList<HelpListItemInfo> datas;

	public static class HelpListItemInfo {
		public String title;
		public String titleDesc;
		public boolean top;
	}
}
