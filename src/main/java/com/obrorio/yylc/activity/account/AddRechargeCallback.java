/*
 * Second step of a balance recharge: on success it stores the order number and quick-pay data on
 * the activity and calls queryResult; on failure the loading state ends with the error toast.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.DepositBalanceRechargeInfo;

/** The recharge order was made: the channel's state is asked next. */
public class AddRechargeCallback implements DataCallback<DepositBalanceRechargeInfo> {
    private final BalanceRechargeActivity activity;

    public AddRechargeCallback(BalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(DepositBalanceRechargeInfo data, String errorDesc) {
        // Null data means the request failed; errorDesc then holds the message shown.
        if (data == null) {
            activity.hideLoading();
            activity.showToast(errorDesc, true);
            return;
        }
        activity.orderNo = data.orderNo;
        activity.quickPay = data.quickPay;
        activity.queryResult();
    }
}
