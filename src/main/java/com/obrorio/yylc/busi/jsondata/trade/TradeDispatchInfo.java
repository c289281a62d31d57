/*
 * Dispatch result that adds only an order key to PageCodeResult's fields.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.common.PageCodeResult;

public class TradeDispatchInfo extends PageCodeResult
{
    public String       orderKey;    // 订单号
}
