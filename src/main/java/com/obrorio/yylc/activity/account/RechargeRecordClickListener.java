/*
 * Opens RemainAmountHistoryActivity with the recharge type string. WithdrawRecordClickListener
 * passes the withdraw counterpart, and each string must match what that activity looks for.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** "充值记录" of BalanceRechargeActivity: opens the recharge history. */
public class RechargeRecordClickListener implements View.OnClickListener {
    private final BalanceRechargeActivity activity;

    public RechargeRecordClickListener(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(RemainAmountHistoryActivity.createIntent(activity, "type_recharge_remain"));
    }
}
