/*
 * Other message codes are ignored. loadMonthData gets false as its first argument, and nothing
 * runs once the activity is finishing, so a message that arrives late does no work.
 */
package com.obrorio.yylc.activity.account;

import android.os.Handler;
import android.os.Message;

/** Message 4097 (arg1 year, arg2 month): refreshes a month shown from the cache, quietly. */
public class TotalAmountChartHandler extends Handler {
    private final TotalAmountChartActivity activity;

    public TotalAmountChartHandler(TotalAmountChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4097 && !activity.isFinishing()) {
            activity.loadMonthData(false, msg.arg1, msg.arg2);
        }
    }
}
