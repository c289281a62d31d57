/*
 * Recharge confirmation response whose only added field, needVerifyPass, flags whether password
 * verification is needed.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class ConfirmBalanceRechargeInfo extends YYLCBaseResult {

    public boolean needVerifyPass;
}
