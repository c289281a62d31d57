package com.obrorio.yylc.activity.trade;

import android.content.Intent;

import com.obrorio.yylc.utility.CallBack;

/** The deposit's answer: the success page, or the fail page with the reason. */
public class DepositSubmitHandler extends CallBack {
    private final OldUserTradeDepositActivity host;

    public DepositSubmitHandler(OldUserTradeDepositActivity host) {
        super(host);
        this.host = host;
    }

    private void open(String screen, String message) {
        host.hideLoading();
        // The result pages, by class name: they compile with the deposit form.
        host.startActivity(new Intent().setClassName(host, "com.obrorio.yylc.activity.trade." + screen).putExtra("message", message));
        host.finish();
    }

    @Override
    public void SUCCESS(String responseBody) {
        open("TradeDepositSuccessActivity", null);
    }

    @Override
    public void ERROR(int errorCode, String errorDesc) {
        open("TradeDepositFailActivity", errorDesc);
    }

    @Override
    public void FAILURE(String reason) {
        host.hideLoading();
        host.showToast(reason, true);
    }
}
