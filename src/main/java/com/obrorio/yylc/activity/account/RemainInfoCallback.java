/*
 * Handles the load of the withdrawal page's balance data. On success the RemainInfo is stored on
 * the activity before showRemainInfo and updateSubmitButton run, since both take no arguments. On
 * failure the request-state view shows its no-data state, which RemainInfoRefreshListener retries.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.RemainInfo;

/** The card and amounts of WithdrawRemainAmountActivity came; on failure the retry view shows. */
public class RemainInfoCallback implements DataCallback<RemainInfo> {
    private final WithdrawRemainAmountActivity activity;

    public RemainInfoCallback(WithdrawRemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(RemainInfo data, String errorDesc) {
        activity.showRequestState(View.GONE);
        if (data == null) {
            activity.showToast(errorDesc, true);
            activity.requestStateView.showNoData();
            return;
        }
        activity.requestStateView.hideAll();
        activity.remainInfo = data;
        activity.showRemainInfo();
        activity.updateSubmitButton();
    }
}
