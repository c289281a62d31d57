/*
 * Trade submission result that holds the order key and generate key next to PageCodeResult's
 * fields.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.common.PageCodeResult;

public class SubmitTradeInfo extends PageCodeResult
{
    public String       orderKey;       // 订单号
    public String       generateKey;    // 订单生成防重key
}
