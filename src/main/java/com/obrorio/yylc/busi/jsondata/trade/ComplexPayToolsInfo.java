/*
 * Groups the pay tools offered for one payment: a signed tool, a marketing tool with a flag for
 * whether marketing is supported, and a list of tools for combined payment.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import java.util.ArrayList;

/**
 * <pre>
 * Title: YKJ_Client
 * Description:
 * 组合支付工具結構對象
 * </pre>
 */
public class ComplexPayToolsInfo
{
    public final static String PAY_TYPE_BALANCE    = "BALANCE";
    public final static String PAY_TYPE_BANK_CARD  = "CARD";
    public final static String PAY_TYPE_TREASURE   = "TREASURE";
    public final static String PAY_TYPE_BONUS      = "BONUS";

    public PayToolInfo signTool;// 签约支付方式
    public boolean supportMarket;// 是否支持营销工具
    public PayToolInfo marketTool;// 营销工具
    /**
     * The list starts empty, so it is not null unless something replaces it.
     */
    public ArrayList<PayToolInfo> complexTools = new ArrayList<PayToolInfo>();// 组合支付方式
}
