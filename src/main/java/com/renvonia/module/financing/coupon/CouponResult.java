/*
 * Holds the coupon chosen on the selection page; fastjson binds each field to the JSON key of the
 * same name.
 */
package com.renvonia.module.financing.coupon;

import com.alibaba.fastjson.annotation.JSONField;

public class CouponResult {
    @JSONField(name = "toolType")
    public String toolType;

    @JSONField(name = "couponNo")
    public String couponNo;

    @JSONField(name = "couponAmount")
    public String couponAmount;
}
