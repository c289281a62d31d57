/*
 * Plain holder of an order's type, product name and amount, all kept as text.
 */
package com.renvonia.module.financing.main.common.model;

/** The order a pay desk pays: what kind of order, for which product and how much. */
public class OrderDetail {
    public String orderType;
    public String productName;
    public String amount;
}
