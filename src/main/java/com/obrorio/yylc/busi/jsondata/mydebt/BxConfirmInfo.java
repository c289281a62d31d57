/*
 * Loan confirmation figures: received amount, fee, interest, term, loan and total amounts, purpose
 * and title pieces. All are held as strings, so no arithmetic or formatting happens in this class.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class BxConfirmInfo extends YYLCBaseResult {

    /**
     * 到账金额
     */
    public String actualAmount;
    /**
     * 居间费用
     */
    public String serviceFee;
    /**
     * 借款期限
     */
    public String loanExpires;
    /**
     * 借款利息
     */
    public String interest;
    /**
     * 借款金额
     */
    public String loanAmount;
    /**
     * 借入总额
     */
    public String reimburse;
    /**
     * 所能借款项
     */
    public String loanPurpose;

    /**
     * 借款标题:金额部分
     */
    public String loanYuan;
    /**
     * 借款标题
     */
    public String cashTitle;

}
