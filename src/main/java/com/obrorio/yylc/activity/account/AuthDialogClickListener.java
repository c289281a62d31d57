/*
 * Dialog callback for the recharge screen: confirming opens the bank card binding screen on top of
 * it, cancelling does nothing, and the text argument is ignored.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.activity.register.BindBankCardActivity;
import android.content.Intent;

import com.zennevo.appkit.dialog.DialogCallback;

/** The recharge auth dialog: confirming goes to binding a bank card. */
public class AuthDialogClickListener implements DialogCallback {
    private final BalanceRechargeActivity activity;

    public AuthDialogClickListener(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean isConfirm, String text) {
        if (isConfirm) {
            activity.startActivity(new Intent().setClass(activity, BindBankCardActivity.class));
        }
    }
}
