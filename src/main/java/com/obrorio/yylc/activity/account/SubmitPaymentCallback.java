/*
 * Handles the reply to the password-confirmed recharge on BalanceRechargeConfirmActivity. On
 * success the password dialog closes and queryOrder asks for the order's state. On failure only
 * the error is shown, and the dialog stays open.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.ConfirmBalanceRechargeInfo;

/** The recharge was submitted: closes the password dialog and asks how the order stands. */
public class SubmitPaymentCallback implements DataCallback<ConfirmBalanceRechargeInfo> {
    private final BalanceRechargeConfirmActivity activity;

    public SubmitPaymentCallback(BalanceRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(ConfirmBalanceRechargeInfo data, String errorDesc) {
        activity.hideLoading();
        if (data == null) {
            activity.showToast(errorDesc, true);
            return;
        }
        activity.passwordDialog.close();
        activity.queryOrder();
    }
}
