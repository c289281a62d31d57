package com.obrorio.yylc.busi.jsondata.mydebt;

/**
 * One ledger entry; direction is the string "1" for an increase and "2" for a decrease, kept as
 * text.
 */
public class DebtFlowItemInfo {

    /**
     * 凭证号
     */
    public String voucherNo;
    /**
     * 流水时间
     */
    public String gmtCreate;
    /**
     * 交易金额
     */
    public String amount;
    /**
     * 方向 1 金额增加 2 金额减少
     */
    public String direction;
    /**
     * 备注
     */
    public String memo;
}
