/*
 * Static helpers build today's CalendarDay from the current Calendar and compare days by toInt();
 * isPastDate is the one instance method, reached through the shared getInstance() object.
 */
package com.obrorio.yylc.view.calendar;

import java.util.Calendar;

import calendar.model.CalendarDay;

/** Day arithmetic for the calendar views: today, same day, past day. */
public class CalendarManager {
	private static final CalendarManager INSTANCE = new CalendarManager();

	public static CalendarManager getInstance() {
		return INSTANCE;
	}

	public static CalendarDay today() {
		return new CalendarDay(Calendar.getInstance());
	}

	public static boolean isSameDay(CalendarDay a, CalendarDay b) {
		// False if either day is null.
		return a != null && b != null && a.toInt() == b.toInt();
	}

	/** Before today. */
	public boolean isPastDate(CalendarDay day) {
		// Takes today afresh on each call.
		return day.toInt() < today().toInt();
	}
}
