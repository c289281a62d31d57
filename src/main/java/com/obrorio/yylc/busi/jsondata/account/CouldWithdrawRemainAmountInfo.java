/*
 * Response on whether the balance may be withdrawn, with a flag for going straight to the
 * online-bank recharge page and a tip text.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * 判断 能否提现余额
 */
public class CouldWithdrawRemainAmountInfo extends YYLCBaseResult {

    public boolean withdrawFlag;
    // 是否直接 到网银充值页面
    public boolean toAccFlag;
    
    public String tip;
}
