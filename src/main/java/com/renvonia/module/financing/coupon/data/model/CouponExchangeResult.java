/*
 * Answer model of coupon/exchange.do: the name and amount of the coupon received.
 */
package com.renvonia.module.financing.coupon.data.model;

import com.renvonia.common.model.HttpResult;

/** Answer of exchanging a code for a coupon. */
public class CouponExchangeResult extends HttpResult {
    public String couponName;
    public String couponAmount;
}
