/*
 * A plain holder with public fields that TradeOrderService stores as JSON and reads back.
 */
package com.obrorio.yylc.busi.service;

/** The order being bought: saved by the order form, read by the pages that follow it. */
public class OrderDraft {
    public String orderKey;
    public String prodChannel;
    public String amount;
    public String prodCode;
}
