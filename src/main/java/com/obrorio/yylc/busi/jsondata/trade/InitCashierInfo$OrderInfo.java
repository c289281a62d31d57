package com.obrorio.yylc.busi.jsondata.trade;

/**
 * 订单信息
 */
public class InitCashierInfo$OrderInfo
{
    /**
     * Amount is kept as a string, as received.
     */
    public String       amount;
    public String       prodChannel;
    public String       prodCode;
    public String       prodName;
}
