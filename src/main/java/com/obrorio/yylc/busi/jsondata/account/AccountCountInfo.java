/*
 * Response data with the user's points and gift count as strings, on top of the inherited base
 * result fields.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class AccountCountInfo extends YYLCBaseResult {
	// 积分
	public String point;

	// 礼金数量
	public String giftNum;
}
