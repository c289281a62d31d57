/*
 * Plain holder, not a base result, bundling an online-banking recharge amount and order key with
 * the PreBalanceRechargeInfo shown for it.
 */
package com.obrorio.yylc.busi.jsondata.account;

public class BalanceRechargePassInfo {
	// 当选择网银支付的时候转入金额
	public String money;

	// 当选择网银支付的时候，生成充值流水
	public String orderKey;

	public PreBalanceRechargeInfo showInfo;

}
