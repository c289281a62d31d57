package com.obrorio.yylc.busi.jsondata.trade;

/**
 * 订单明细信息
 */
public class InitCashierInfo$OrderItemInfo
{
    /**
     * colorFlag and type are carried along with each name and info pair.
     */
    public String       name;
    public String       info;
    public boolean      colorFlag;
    public String       type;
}
