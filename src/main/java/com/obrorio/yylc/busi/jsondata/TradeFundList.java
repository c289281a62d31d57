/*
 * Holds a list of TradeFundListInfo entries, each with icon, fundCode and fundName; the list
 * starts empty rather than null.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;

public class TradeFundList extends YYLCBaseResult {
	public ArrayList<TradeFundListInfo> datas;
	
	public class TradeFundListInfo {
		public String icon;
		public String fundCode;
		public String fundName;
	}
	
	public TradeFundList() {
		datas = new ArrayList<TradeFundListInfo>();
	}
}
