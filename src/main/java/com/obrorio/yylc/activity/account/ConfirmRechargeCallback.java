/*
 * Handles the pre-pay order check in three ways; when data is present the order has a result, so
 * the balance and mine screens are flagged for refresh and the result page replaces this one.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargeResultInfo;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

/**
 * The order was checked before paying: a finished one goes to the result page; an open one is paid
 * with the SMS code, once one was sent.
 */
public class ConfirmRechargeCallback implements DataCallback<BalanceRechargeResultInfo> {
    private final QuickPayBalanceRechargeActivity activity;

    public ConfirmRechargeCallback(QuickPayBalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(BalanceRechargeResultInfo data, String errorDesc) {
        if (data != null) {
            activity.hideLoading();
            RemainAmountActivity.needRefresh = true;
            EventBus.getDefault().post(new CommonEventInfo("event_need_mine_refresh"));
            activity.startActivity(BalanceRechargeResultActivity.createIntent(activity, activity.passInfo.orderKey));
            activity.finish();
        } else if (activity.smsInfo == null) {
            activity.hideLoading();
            activity.showToast("请先获取验证码", true);
        } else {
            // Otherwise loading stays on while confirmQuickPay pays with the code that was sent.
            activity.confirmQuickPay();
        }
    }
}
