/*
 * Application reply holding a password-check flag, the loan code and a page code used for loan
 * records.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class BxApplyInfo extends YYLCBaseResult {

    /**
     * 是否需要校验密码
     */
    public boolean checkPasswd;

    /**
     * 借款单号
     */
    public String loanCode;
    /**
     * 页码,借款记录用
     */
    public String pageCode;

}
