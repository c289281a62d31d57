/*
 * Response for a successful balance withdrawal, returning the order number.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class WithdrawRemainSuccInfo extends YYLCBaseResult {

	public String orderNo;
}
