/*
 * Receives the answer to the recharge-state query made from BalanceRechargeActivity and picks the
 * next screen. It reads the activity's presenter amount, orderNo, info and quickPay flag, so these
 * must be set before the reply arrives. A null result means the request failed, and only the error
 * text is shown.
 */
package com.obrorio.yylc.activity.account;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargePassInfo;
import com.obrorio.yylc.busi.jsondata.account.UserRechargeStateInfo;

/** The channel allows the recharge: quick pay or the password confirm page follows; otherwise the auth dialog. */
public class QueryResultCallback implements DataCallback<UserRechargeStateInfo> {
    private final BalanceRechargeActivity activity;

    public QueryResultCallback(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(UserRechargeStateInfo data, String errorDesc) {
        // Loading is hidden before any branch, so a failure, a refusal and a success all leave the
        // form free of the spinner.
        activity.hideLoading();
        if (data == null) {
            activity.showToast(errorDesc, true);
            return;
        }
        if (!data.allow) {
            activity.showAuthDialog(data.title, data.secTip, activity.info.btnTip);
            return;
        }
        BalanceRechargePassInfo passInfo = new BalanceRechargePassInfo();
        passInfo.money = activity.presenter.getAmount();
        passInfo.orderKey = activity.orderNo;
        passInfo.showInfo = activity.info;
        // The pass info goes to the next screen as one Gson JSON string, and both possible screens
        // get the same payload.
        String json = new Gson().toJson(passInfo);
        activity.startActivity(activity.quickPay ? QuickPayBalanceRechargeActivity.createIntent(activity, json)
                : BalanceRechargeConfirmActivity.createIntent(activity, json));
    }
}
