/*
 * Deposit recharge response returning the order number and whether quick pay is used.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class DepositBalanceRechargeInfo extends YYLCBaseResult {

	public String orderNo;
	
	public boolean quickPay;
}
