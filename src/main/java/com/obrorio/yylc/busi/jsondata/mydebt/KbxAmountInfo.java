/*
 * Says whether the user may borrow cash and, as a string, the available amount.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class KbxAmountInfo extends YYLCBaseResult {

    /**
     * 是否是可借现用户
     */
    public boolean cashUser;

    /**
     * 可借额度
     */
    public String cashAmount;
}
