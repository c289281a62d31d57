/*
 * Parsed by the pay desk's callbacks for pay.do, offlinePay.do, quickPay.do and payResult.do.
 */
package com.renvonia.module.financing.paydesk.data.model;

import com.renvonia.common.model.HttpResult;

/** Answer of a pay: the order's state (SUCC when paid); for a quick pay, the channel and key of the bank's SMS step. */
public class PayResult extends HttpResult {
    public String orderKey;
    /**
     * Compared only against "SUCC", in queryPayResult.
     */
    public String tradeState;
    public String channelApiId;
    public String generateKey;
}
