/*
 * Balance page data: balance and withdrawable amounts, bound card details, two lists of
 * ProfitDetailInfo.KeyValue rows, and four show flags. The flags default to false, so each entry
 * stays hidden unless set. part1 and part2 have no initialiser and may be null.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.trade.ProfitDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RemainInfo extends YYLCBaseResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String balance;
    public String availAmount;
    // 可提现金额（有些用户提现金额小于余额）
    public String withdrawAmount;
    public String bankName;
    public String bankAccount;
    public String availWithdrawAmount;
    public String bankIconUrl;
    public String depositUrl;
    public String balanceDefUrl;
    public boolean isBindCard;
    public ArrayList<ProfitDetailInfo.KeyValue> part1;
    public ArrayList<ProfitDetailInfo.KeyValue> part2;
    public boolean isShowWithdraw = false;
    public boolean isShowDeposit = false;
    public boolean isShowWithdrawRecord = false;
    public boolean isShowDepositRecord = false;
    /** 提现限额 */
    public String withdrawAmountLimit;

}
