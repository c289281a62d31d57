/*
 * Opens RemainAmountHistoryActivity with the withdraw type string, the counterpart of the recharge
 * type that RechargeRecordClickListener uses. The string must match what that activity looks for.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** "提现记录" of WithdrawRemainAmountActivity: opens the withdraw history. */
public class WithdrawRecordClickListener implements View.OnClickListener {
    private final WithdrawRemainAmountActivity activity;

    public WithdrawRecordClickListener(WithdrawRemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(RemainAmountHistoryActivity.createIntent(activity, "type_withdraw_remain"));
    }
}
