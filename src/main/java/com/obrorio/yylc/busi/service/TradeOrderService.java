package com.obrorio.yylc.busi.service;

import android.content.Context;

import android.content.Intent;

import com.google.gson.Gson;
import com.obrorio.yylc.activity.trade.CashDeskActivity;
import com.obrorio.yylc.activity.trade.TradeResultActivity;

/** Keeps the order draft in the prefs and opens the page a trade dispatch answer names. */
public class TradeOrderService {
    static final String PREFS = "trade_order";

    public static OrderDraft getOrderDraft(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("draft", null);
        OrderDraft draft = json == null ? null : new Gson().fromJson(json, OrderDraft.class);
        return draft == null ? new OrderDraft() : draft;
    }

    public static void saveOrderDraft(Context context, OrderDraft draft) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("draft", new Gson().toJson(draft)).commit();
    }

    /** page_cashier opens the cash desk, page_trade_result the result; false for a page code it doesn't know. */
    public static boolean openTradePage(Context context, String pageCode, String action, String proCode, String orderKey) {
        Class<?> screen;
        if ("page_cashier".equals(pageCode)) {
            screen = CashDeskActivity.class;
        } else if ("page_trade_result".equals(pageCode)) {
            screen = TradeResultActivity.class;
        } else {
            return false;
        }
        // The screens' own createIntent extras.
        context.startActivity(new Intent(context, screen)
                .putExtra("proCode", proCode).putExtra("action", action).putExtra("orderKey", orderKey));
        return true;
    }
}
