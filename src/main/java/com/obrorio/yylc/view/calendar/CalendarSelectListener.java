/*
 * Single-method callback receiving the picked CalendarDay.
 */
package com.obrorio.yylc.view.calendar;

import calendar.model.CalendarDay;

/** A day was picked in a calendar view. */
public interface CalendarSelectListener {
	void onDaySelected(CalendarDay day);
}
