/*
 * Routes one history page result to the activity: null data becomes onLoadFailed with the error
 * text, otherwise the page's items and its next value go to onPageLoaded.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.WithdrawRemainHistoryInfo;

/** A page of the withdraw or recharge history came, or failed. */
public class HistoryCallback implements DataCallback<WithdrawRemainHistoryInfo> {
    private final RemainAmountHistoryActivity activity;

    public HistoryCallback(RemainAmountHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(WithdrawRemainHistoryInfo data, String errorDesc) {
        if (data == null) {
            activity.onLoadFailed(errorDesc);
        } else {
            activity.onPageLoaded(data.datas, data.next);
        }
    }
}
