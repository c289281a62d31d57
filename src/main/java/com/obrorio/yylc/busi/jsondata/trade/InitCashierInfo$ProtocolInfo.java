package com.obrorio.yylc.busi.jsondata.trade;

/**
 * 协议信息
 */
public class InitCashierInfo$ProtocolInfo
{
    /**
     * A display name paired with its url.
     */
    public String       name;
    public String       url;
}
