/*
 * Adds limit, bank and message strings to the YYLCBaseResult fields, all null until set.
 */
package com.obrorio.yylc.busi.jsondata;

public class UserLimitMsgInfo extends YYLCBaseResult{
	public String limit;

	public String bank;
	public String bankAcc;

	public String limitMsg;

	public String qpLimitMsg;

	/**
	 * 用户额度
	 * */
	public String limitDesc;
}
