/*
 * Any click opens the activity's passwordDialog, which must already exist when the click arrives.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** "确认充值" of BalanceRechargeConfirmActivity: asks for the trade password first. */
public class ConfirmClickListener extends ClickListener {
    private final BalanceRechargeConfirmActivity activity;

    public ConfirmClickListener(BalanceRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passwordDialog.open();
    }
}
