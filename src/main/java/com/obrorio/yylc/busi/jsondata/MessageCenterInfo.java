/*
 * Holds one page of message entries plus the next flag and pageNum used for paging; infos stays
 * null unless filled.
 */
package com.obrorio.yylc.busi.jsondata;

import java.util.ArrayList;

public class MessageCenterInfo extends YYLCBaseResult {
	public ArrayList<MessageCenterItemInfo> infos;
	public boolean next;
	public int pageNum;
	
	public class MessageCenterItemInfo {
		public String id;
		public String content;
		public String title;
		public String date;
		public String state;
	}
}
