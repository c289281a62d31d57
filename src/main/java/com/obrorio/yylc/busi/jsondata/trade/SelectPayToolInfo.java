/*
 * Chosen pay tool, with its type, amount to pay, channel and account number.
 */
package com.obrorio.yylc.busi.jsondata.trade;

public class SelectPayToolInfo
{
    public String toolType;
    public String payAmount;
    public String channelApiId;
    public String toolAccountNo;
}
