/*
 * Wraps one combinable pay tool with whether it is chosen and the amount it pays.
 */
package com.obrorio.yylc.activity.pay;

import com.obrorio.yylc.busi.jsondata.trade.PayToolInfo;

/** One of the cash desk's combinable pay tools, whether it is chosen and the part of the order it pays. */
public class ComplexToolItem {
    public PayToolInfo payTool;
    public boolean chosen;
    /**
     * Kept as text and starts at "0", so a tool that has not been given an amount pays nothing.
     */
    public String payAmount = "0";
}
