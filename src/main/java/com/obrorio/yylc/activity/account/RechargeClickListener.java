/*
 * Forwards every click together with its view, so one instance can serve all buttons of the form
 * while BalanceRechargeActivity.onViewClick decides what each one does.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** Hands a click on the recharge form to BalanceRechargeActivity.onViewClick. */
public class RechargeClickListener implements View.OnClickListener {
    private final BalanceRechargeActivity activity;

    public RechargeClickListener(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onViewClick(v);
    }
}
