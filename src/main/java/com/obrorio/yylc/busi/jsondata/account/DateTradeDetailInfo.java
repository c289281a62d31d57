/*
 * Response for one date's trade details, split into purchase and repayment lists that share one
 * item type. Both lists are created empty when the field is initialised.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class DateTradeDetailInfo extends YYLCBaseResult {

    /**
     * Static nested item whose constructor sets all four String fields in the order action, name,
     * amount, date. Because all four are String, swapped arguments still compile, so callers must
     * keep that order.
     */
    public static class DateTradeDetailItemInfo {

        // 申购、赎回
        public String action;
        // 产品名字
        public String name;
        // 金额
        public String amount;

        // 时间
        public String date;

        public DateTradeDetailItemInfo(String action, String name, String amount, String date) {
            this.action = action;
            this.name = name;
            this.amount = amount;
            this.date = date;
        }
    }

    // 申购
    public ArrayList<DateTradeDetailItemInfo> purchase = new ArrayList<DateTradeDetailItemInfo>();
    // 回款
    public ArrayList<DateTradeDetailItemInfo> repay = new ArrayList<DateTradeDetailItemInfo>();
}
