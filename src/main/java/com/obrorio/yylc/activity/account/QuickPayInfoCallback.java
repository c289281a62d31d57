/*
 * Fills QuickPayBalanceRechargeActivity once its display info has loaded. The info is stored on
 * the activity first, because buildOrderItems is called right after it with no argument.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.QuickPaymentShowInfo;

/** The quick-pay notes came: the cash desk is filled; a failure closes the screen. */
public class QuickPayInfoCallback implements DataCallback<QuickPaymentShowInfo> {
    private final QuickPayBalanceRechargeActivity activity;

    public QuickPayInfoCallback(QuickPayBalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(QuickPaymentShowInfo data, String errorDesc) {
        activity.showLoadingView(View.GONE, -1);
        if (data == null) {
            activity.showToast(errorDesc, true);
            // Without the info the screen has nothing to show, so a failure closes it instead of
            // leaving it empty.
            activity.finish();
            return;
        }
        activity.showInfo = data;
        activity.buildOrderItems();
    }
}
