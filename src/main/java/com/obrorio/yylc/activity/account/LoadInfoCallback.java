/*
 * The loading view is hidden first in both outcomes; a failure toasts and closes the form, and a
 * success stores the data in info before refreshUi is called.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.PreBalanceRechargeInfo;

/** The recharge form's card, limits and channel came; a failure closes the form. */
public class LoadInfoCallback implements DataCallback<PreBalanceRechargeInfo> {
    private final BalanceRechargeActivity activity;

    public LoadInfoCallback(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(PreBalanceRechargeInfo data, String errorDesc) {
        activity.showLoadingView(View.GONE, -1);
        if (data == null) {
            activity.showToast(errorDesc, true);
            activity.finish();
            return;
        }
        // Set before refreshUi so the redraw sees the new data.
        activity.info = data;
        activity.refreshUi();
    }
}
