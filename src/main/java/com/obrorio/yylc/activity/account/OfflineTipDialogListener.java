/*
 * Holds the activity but does nothing on click, so any closing of the dialog has to happen outside
 * this listener.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** The "知道了" of the quick-pay offline tip: the dialog just closes. */
public class OfflineTipDialogListener implements View.OnClickListener {
    private final QuickPayBalanceRechargeActivity activity;

    public OfflineTipDialogListener(QuickPayBalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
