/*
 * Wraps one message, with its title, content and biz fields, in data, which stays null unless
 * filled.
 */
package com.obrorio.yylc.busi.jsondata;

public class MessageDetailInfo extends YYLCBaseResult {
	public MessageDetailItemInfo data;
	
	public class MessageDetailItemInfo {
		public String id;
		public String title;
		public String content;
		public String bizID;
		public String bizState;
		public String bizType;
	}
}
