/*
 * One loan row in a debt summary, with its state, loan and fund identifiers, and date
 * descriptions. It also holds a list of name-value labels, which starts empty so it can be
 * iterated without a null check.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import java.util.ArrayList;

public class DebtAmountListItemInfo {

    /**
     * 借款状态
     */
    public String loanState;
    /**
     * 借款单号
     */
    public String loanNo;
    /**
     * 基金代码
     */
    public String fundCode;
    /**
     * 基金名称
     */
    public String fundName;
    /**
     * 借款时间描述
     */
    public String loanDateDesc;
    /**
     * 还款时间描述
     */
    public String repaymentDateDesc;
    /**
     * 还款时间
     */
    public String repaymentDate;
    /**
     * 标签信息
     */
    public ArrayList<KeyValueViewItemInfo> labels = new ArrayList<>();

}
