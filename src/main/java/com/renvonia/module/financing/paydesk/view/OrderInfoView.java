/*
 * Builds its two text rows in code rather than from a layout; bindOrderInfo fills them from an
 * OrderDetail.
 */
package com.renvonia.module.financing.paydesk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.module.financing.main.common.model.OrderDetail;

/** The order at the top of the pay desk: product and amount. */
public class OrderInfoView extends LinearLayout {
    private final TextView productText;
    private final TextView amountText;

    public OrderInfoView(Context context) {
        this(context, null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        productText = new TextView(context);
        amountText = new TextView(context);
        // The single-argument setTextSize uses scaled pixels (sp), which makes the amount the
        // larger line.
        amountText.setTextSize(24);
        addView(productText);
        addView(amountText);
    }

    public void bindOrderInfo(String orderType, OrderDetail detail) {
        // Only "REDEEM" reads as a transfer out; any other or null type reads as a purchase. A
        // null detail throws here.
        productText.setText(("REDEEM".equals(orderType) ? "转出 " : "购买 ") + detail.productName);
        amountText.setText("￥" + detail.amount);
    }
}
