/*
 * Cash borrowing limits: an eligibility flag, the limit in two string forms, a market-locked
 * amount and product description lines. The description list starts empty.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class QueryCashAmoutInfo extends YYLCBaseResult {

    /**
     * 是否是可借现用户
     */
    public boolean cashUser;

    /**
     * 可借额度
     */
    public String cashAmount;

    /**
     * 可借额度(元)
     */
    public String cashYuan;

    /**
     * 市场锁定金额
     */
    public String marketLockedAmount;

    /**
     * 理财产品信息(描述)
     */
    public ArrayList<String> prodDesc = new ArrayList<>();

}
