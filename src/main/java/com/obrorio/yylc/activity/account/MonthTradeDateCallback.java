/*
 * As in the day callback, refreshUI marks a request the user is waiting on: only then is loading
 * hidden and a failure toasted.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.MonthTradeDateInfo;
import com.obrorio.yylc.busi.request.TradeDetailCache;

/** A month's trade days came: cached, listed, and the selected day's trades shown. */
public class MonthTradeDateCallback implements DataCallback<MonthTradeDateInfo> {
    private final TotalAmountChartActivity activity;
    private final int year;
    private final int month;
    private final boolean refreshUI;

    public MonthTradeDateCallback(TotalAmountChartActivity activity, int year, int month, boolean refreshUI) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.refreshUI = refreshUI;
    }

    @Override
    public void onFinish(MonthTradeDateInfo data, String errorDesc) {
        if (refreshUI) {
            activity.showLoading(View.GONE);
        }
        if (data == null) {
            if (refreshUI) {
                activity.showToast(errorDesc, true);
            }
            return;
        }
        // Cached under the year and month the request was made for, not under values read from the
        // response.
        TradeDetailCache.putMonthTradeDates(activity.getApplicationContext(), year, month, data);
        activity.showTradeItems(data.data);
        // Re-checks the selected day against the new month, so its trades can show once the trade
        // days are known.
        activity.checkDayHasTrade(activity.selectedDate);
    }
}
