package com.obrorio.yylc.busi.jsondata.mydebt;

/**
 * One loan record row; it keeps a reference to the page object that holds it.
 */
public class LoanHistoryInfo$LoanHistoryItemInfo {
    /**
     * 所属外部对象
     */
    final LoanHistoryInfo outer;

    /**
     * 用户ID
     */
    public String userId;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 手机号
     */
    public String cell;
    /**
     * 借款时间
     */
    public String loanTime;
    /**
     * 借款单号
     */
    public String loanCode;
    /**
     * 借款类型
     */
    public String loanType;
    /**
     * 借款金额
     */
    public String amount;
    /**
     * 状态
     */
    public String status;
    /**
     * 推荐识别码
     */
    public String commendCode;
    /**
     * 状态标志
     */
    public String statusMark;
    /**
     * 推荐时间
     */
    public String recommendTime;
    /**
     * 推荐人姓名
     */
    public String recommendUserName;
    /**
     * 推荐人手机号
     */
    public String recommendCell;


    /**
     * The outer page must be supplied because the field is final and has no other setter.
     */
    public LoanHistoryInfo$LoanHistoryItemInfo(LoanHistoryInfo outer) {
        this.outer = outer;
    }
}
