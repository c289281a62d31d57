/*
 * The refresh flag marks a request the user is waiting on: only then is loading hidden and an
 * error toasted; background fetches fail silently.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.account.DateTradeDetailInfo;
import com.obrorio.yylc.busi.request.TradeDetailCache;
import com.obrorio.yylc.view.calendar.CalendarManager;

import calendar.model.CalendarDay;

/** A day's trades came: cached, and shown while that day is still the selected one. */
public class DateTradeDetailCallback implements DataCallback<DateTradeDetailInfo> {
    private final TotalAmountChartActivity activity;
    private final CalendarDay day;
    private final boolean refresh;

    public DateTradeDetailCallback(TotalAmountChartActivity activity, CalendarDay day, boolean refresh) {
        this.activity = activity;
        this.day = day;
        this.refresh = refresh;
    }

    @Override
    public void onFinish(DateTradeDetailInfo data, String errorDesc) {
        if (refresh) {
            activity.showLoading(View.GONE);
        }
        if (data == null) {
            if (refresh) {
                activity.showToast(errorDesc, true);
            }
            return;
        }
        // Cached before the check below, so a response for a day that is no longer selected is
        // still kept.
        TradeDetailCache.putDateTradeDetail(activity.getApplicationContext(), day, data);
        // Another day may have been picked while the request was pending; showing only on a match
        // keeps a late response from replacing the current day's trades.
        if (CalendarManager.isSameDay(day, activity.selectedDate)) {
            activity.showDetail(data);
        }
    }
}
