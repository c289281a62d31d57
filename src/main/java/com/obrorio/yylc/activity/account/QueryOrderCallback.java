/*
 * The result page opens and this screen closes whether or not the query succeeded; only a success
 * flags the balance screen and posts the mine refresh event, while a failure shows the error
 * first.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargeResultInfo;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

/** The recharge order was queried: the result page shows how it ended. */
public class QueryOrderCallback implements DataCallback<BalanceRechargeResultInfo> {
    private final BalanceRechargeConfirmActivity activity;

    public QueryOrderCallback(BalanceRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(BalanceRechargeResultInfo data, String errorDesc) {
        activity.hideLoading();
        if (data == null) {
            activity.showToast(errorDesc, true);
        } else {
            RemainAmountActivity.needRefresh = true;
            EventBus.getDefault().post(new CommonEventInfo("event_need_mine_refresh"));
        }
        // Uses passInfo's order key in both outcomes, so passInfo must already be set when the
        // query returns.
        activity.startActivity(BalanceRechargeResultActivity.createIntent(activity, activity.passInfo.orderKey));
        activity.finish();
    }
}
