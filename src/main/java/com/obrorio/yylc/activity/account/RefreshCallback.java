/*
 * Passes a loaded page of paid-back RYT items to RYTAmountHistoryActivity, or the error text when
 * the result is null. The next flag tells whether more pages follow, the same meaning
 * TradeCallback gives it with hasMore.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.RYTAccountInfo;

/** A page of RYTAmountHistoryActivity came, or failed. */
public class RefreshCallback implements DataCallback<RYTAccountInfo> {
    private final RYTAmountHistoryActivity activity;

    public RefreshCallback(RYTAmountHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(RYTAccountInfo data, String errorDesc) {
        if (data == null) {
            activity.onLoadFailed(errorDesc);
        } else {
            activity.onPageLoaded(data.datas, data.next);
        }
    }
}
