/*
 * Response on whether the user may recharge now, with a title and a tip such as a monthly limit
 * message.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class UserRechargeStateInfo extends YYLCBaseResult {

	/**
	 * true 表示允许被充值
	 */
	public boolean allow;

	public String title;

	/**
	 * 提示信息，比如 本月充值已达上限
	 */
	public String secTip;
}
