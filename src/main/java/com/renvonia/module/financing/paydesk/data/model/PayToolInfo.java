/*
 * Filled from a tool row of the pay desk answer. request() sends toolType and cardNo, and takes
 * couponNo from the coupon's info.
 */
package com.renvonia.module.financing.paydesk.data.model;

/** What a pay sends of a tool: its type (BALANCE, BANK_CARD, COUPON), its card, and for the red-packet tool the coupon chosen and how many there are. */
public class PayToolInfo {
    public String toolType;
    public String cardNo;
    public String couponNo;
    public String couponAmount;
    public String couponCount;
    public String hbCount;
}
