/*
 * Stores the result of sending the quick-pay SMS on QuickPayBalanceRechargeActivity. The amount,
 * serial number and token are copied into a new QuickPaySmsSendInfo that replaces any earlier one,
 * so a code sent again overrides the one before it. On failure smsInfo is left as it was.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.register.QuickPaySmsSendInfo;
import com.obrorio.yylc.busi.jsondata.trade.SendQuickPaySmsInfo;

/** The quick-pay SMS was sent: its token and serial number are kept for the confirm. */
public class SmsSendCallback implements DataCallback<SendQuickPaySmsInfo> {
    private final QuickPayBalanceRechargeActivity activity;

    public SmsSendCallback(QuickPayBalanceRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(SendQuickPaySmsInfo data, String errorDesc) {
        activity.hideLoading();
        if (data == null) {
            activity.showToast(errorDesc, true);
            return;
        }
        QuickPaySmsSendInfo smsInfo = new QuickPaySmsSendInfo();
        smsInfo.amount = data.amount;
        smsInfo.serialNo = data.serialNo;
        smsInfo.smsToken = data.smsToken;
        activity.smsInfo = smsInfo;
        activity.showToast("验证码已发送");
    }
}
