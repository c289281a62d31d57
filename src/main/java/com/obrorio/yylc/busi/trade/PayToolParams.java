/*
 * PayToolController reads amount, prodCode, marketTool, supportMarket and complexTools, and parses
 * amount as decimal text that may contain grouping commas.
 */
package com.obrorio.yylc.busi.trade;

import com.obrorio.yylc.activity.pay.ComplexToolGroup;
import com.obrorio.yylc.busi.jsondata.trade.PayToolInfo;

/** What the cash desk pays with: the order's amount and product, the signed and market tools and the combinable tools. */
public class PayToolParams {
    public String amount;
    public String prodCode;
    public PayToolInfo signTool;
    public PayToolInfo marketTool;
    public boolean supportMarket;
    public ComplexToolGroup complexTools;
}
