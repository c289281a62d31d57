/*
 * Copies prodCode into proCode before super.onCreate, so the extra is in place when the order page
 * and its view model read proCode. A missing prodCode writes null.
 */
package com.renvonia.module.financing.trade.auction;

import android.os.Bundle;

import com.renvonia.module.financing.trade.order.purchase.OrderActivity;

/**
 * The order screen of an auction product: the investment order page, reached by the router with
 * the product code as prodCode, which the page reads as proCode.
 */
public class AuctionOrderActivity extends OrderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("proCode", getIntent().getStringExtra("prodCode"));
        super.onCreate(savedInstanceState);
    }
}
