/*
 * Result of a voucher exchange, holding only a description message string.
 */
package com.obrorio.yylc.busi.jsondata.market;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class RedEnvelopeExchangeInfo extends YYLCBaseResult {

    /**
     * 兑换结果描述
     */
    public String message;
}
