/*
 * Keeps no state; every click goes straight to onViewClick with the clicked view.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** Hands a click on the quick-pay screen to QuickPayBalanceRechargeActivity.onViewClick. */
public class PayClickListener implements View.OnClickListener {
    private final QuickPayBalanceRechargeActivity activity;

    public PayClickListener(QuickPayBalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onViewClick(v);
    }
}
