/*
 * Handles the reply to the quick-pay confirm sent from QuickPayBalanceRechargeActivity. On success
 * it flags the balance as stale, then replaces the quick-pay screen with the result screen for the
 * same order.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargeResultInfo;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

/** The quick payment went through: the result page follows; a refusal (a wrong code) is shown. */
public class QuickPayConfirmCallback implements DataCallback<BalanceRechargeResultInfo> {
    private final QuickPayBalanceRechargeActivity activity;

    public QuickPayConfirmCallback(QuickPayBalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(BalanceRechargeResultInfo data, String errorDesc) {
        activity.hideLoading();
        if (data == null) {
            activity.showToast(errorDesc, true);
            return;
        }
        // This static flag and this event are the same pair that WithdrawSubmitCallback sets after
        // a withdrawal, and both are set before this screen closes.
        RemainAmountActivity.needRefresh = true;
        EventBus.getDefault().post(new CommonEventInfo("event_need_mine_refresh"));
        activity.startActivity(BalanceRechargeResultActivity.createIntent(activity, activity.passInfo.orderKey));
        // finish() drops the code-entry screen, so Back from the result page does not return to
        // it.
        activity.finish();
    }
}
