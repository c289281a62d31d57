/*
 * Handles the withdraw submit reply for WithdrawRemainAmountActivity. On success it sets the same
 * refresh flag and event as a quick-pay recharge, opens the success screen and finishes the form,
 * so Back does not return to it. On failure the form keeps its input and shows the error.
 */
package com.obrorio.yylc.activity.account;

import android.content.Intent;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.WithdrawRemainSuccInfo;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

/** The withdrawal was accepted: the success page follows; a refusal is shown as a toast. */
public class WithdrawSubmitCallback implements DataCallback<WithdrawRemainSuccInfo> {
    private final WithdrawRemainAmountActivity activity;

    public WithdrawSubmitCallback(WithdrawRemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(WithdrawRemainSuccInfo data, String errorDesc) {
        activity.hideLoading();
        if (data == null) {
            activity.showToast(errorDesc, true);
            return;
        }
        RemainAmountActivity.needRefresh = true;
        EventBus.getDefault().post(new CommonEventInfo("event_need_mine_refresh"));
        activity.startActivity(new Intent(activity, WithdrawRemainAmountSuccActivity.class));
        activity.finish();
    }
}
