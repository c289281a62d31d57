package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargeResultInfo;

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
        }
        activity.startActivity(BalanceRechargeResultActivity.createIntent(activity, activity.passInfo.orderKey));
        activity.finish();
    }
}
