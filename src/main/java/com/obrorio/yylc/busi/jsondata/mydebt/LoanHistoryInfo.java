/*
 * One page of loan records, holding the page number and a list of nested row objects. The list
 * starts empty, so it is never null unless reassigned.
 */
package com.obrorio.yylc.busi.jsondata.mydebt;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

/**
 * Each row carries the borrower's id, name and phone, and the loan's time, code, type, amount and
 * status. It also carries the recommender's code, time, name and phone, and every field is a
 * string.
 */
public class LoanHistoryInfo extends SimplePagerResult {

    /**
     * 当前页码
     */
    public int pageNum;
    /**
     * 借款记录列表
     */
    public ArrayList<LoanHistoryItemInfo> datas = new ArrayList<>();

    /** One loan record row. */
    public static class LoanHistoryItemInfo {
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

    }
}
