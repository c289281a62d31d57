/*
 * Debt totals and a page of loan rows. If totalAmount is never set it reads "0.00" rather than
 * null, and loans starts as an empty list.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

public class DebtSummaryInfo extends SimplePagerResult {

    /**
     * 借款总额(元)
     */
    public String totalAmount = "0.00";
    /**
     * 借款总额描述
     */
    public String totalAmountDesc;
    /**
     * 借款信息
     */
    public ArrayList<DebtAmountListItemInfo> loans = new ArrayList<>();
    /**
     * 总条数
     */
    public int total;

}
