/*
 * Forwards each picked calendar day unchanged to the chart activity's checkDayHasTrade and keeps
 * no state of its own.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.view.calendar.CalendarSelectListener;

import calendar.model.CalendarDay;

/** A day picked in the chart's calendar: its trades are shown when it had any. */
public class ChartCalendarSelectListener implements CalendarSelectListener {
    private final TotalAmountChartActivity activity;

    public ChartCalendarSelectListener(TotalAmountChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelected(CalendarDay day) {
        activity.checkDayHasTrade(day);
    }
}
