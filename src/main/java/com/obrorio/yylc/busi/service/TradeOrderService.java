/*
 * Keeps one order draft as JSON under the key "draft" in the trade_order prefs. It also turns a
 * dispatch page code into an Intent for the matching screen and starts it. getOrderDraft never
 * returns null, so callers can read its fields straight away. openTradePage fetches some state
 * itself, such as the generateKey from CashierPrefs for quick pay.
 */
package com.obrorio.yylc.busi.service;

import android.content.Context;

import android.content.Intent;

import com.google.gson.Gson;
import com.obrorio.yylc.activity.register.BindBankCardActivity;
import com.obrorio.yylc.activity.register.BindBankCardValidateActivity;
import com.obrorio.yylc.activity.register.ChangeCardUploadActivity;
import com.obrorio.yylc.activity.register.QuickCheckBankCardActivity;
import com.obrorio.yylc.activity.register.QuickCheckPassParams;
import com.obrorio.yylc.activity.register.QuickPaymentActivity;
import com.obrorio.yylc.activity.register.RealNameActivity;
import com.obrorio.yylc.activity.register.SetPayPasswordActivity;
import com.obrorio.yylc.activity.trade.CashDeskActivity;
import com.obrorio.yylc.activity.trade.TradeResultActivity;
import com.obrorio.yylc.busi.trade.CashierPrefs;

/** Keeps the order draft in the prefs and opens the page a trade dispatch answer names. */
public class TradeOrderService {
    /**
     * Package-visible, so other classes in this package can open the same prefs file.
     */
    static final String PREFS = "trade_order";

    public static OrderDraft getOrderDraft(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("draft", null);
        // With no saved draft the Gson step is skipped, and stored text "null", as written for a
        // null draft, parses to null; both fall back to an empty draft whose fields are all null.
        OrderDraft draft = json == null ? null : new Gson().fromJson(json, OrderDraft.class);
        return draft == null ? new OrderDraft() : draft;
    }

    public static void saveOrderDraft(Context context, OrderDraft draft) {
        // The whole draft is rewritten each time, so a field left null here no longer keeps its
        // earlier value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("draft", new Gson().toJson(draft)).commit();
    }

    /**
     * Opens the page of the page code: the cash desk, the result, or the step the user still lacks (real name, pay password,
     * card, card check, quick payment with the key the cash desk kept); a card change's upload page takes the change's apply
     * number as orderKey. False for a page code it doesn't know.
     */
    public static boolean openTradePage(Context context, String pageCode, String action, String proCode, String orderKey) {
        Intent intent;
        // The cash desk and the result page share one Intent with the same three extras; the same
        // code test picks the class.
        if ("page_cashier".equals(pageCode) || "page_trade_result".equals(pageCode)) {
            // The screens' own createIntent extras.
            intent = new Intent(context, "page_cashier".equals(pageCode) ? CashDeskActivity.class : TradeResultActivity.class)
                    .putExtra("proCode", proCode).putExtra("action", action).putExtra("orderKey", orderKey);
        } else if ("page_real_name".equals(pageCode)) {
            intent = RealNameActivity.realNameIntentForOrder(context, orderKey, proCode, action);
        } else if ("page_set_pay_password".equals(pageCode)) {
            intent = SetPayPasswordActivity.setPayPasswordIntentForOrder(context, orderKey, proCode, action);
        } else if ("page_bind_card".equals(pageCode)) {
            intent = BindBankCardActivity.createBindCardIntentForFund(context, orderKey, proCode, action);
        } else if ("page_quick_check".equals(pageCode)) {
            // The quick check page gets no order key, only a new, empty QuickCheckPassParams.
            intent = QuickCheckBankCardActivity.createDispatchIntent(context, true, proCode, action, new QuickCheckPassParams());
        } else if ("page_bank_validate".equals(pageCode)) {
            // The bank validate page is started with no extras.
            intent = new Intent(context, BindBankCardValidateActivity.class);
        } else if ("page_quick_pay".equals(pageCode)) {
            intent = QuickPaymentActivity.createIntent(context, orderKey, proCode, action, CashierPrefs.load(context).generateKey);
        } else if ("page_change_card_upload".equals(pageCode)) {
            intent = ChangeCardUploadActivity.createUploadIntent(context, orderKey);
        } else {
            // Nothing is started for an unknown code; the caller decides what to show instead.
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
