package calendar.model;

import java.util.Calendar;

/**
 * Stand-in for the day model of the calendar widget library the app used (package calendar.model),
 * which no registry serves: one day, built from a date string ("2016-05-12", "20160512").
 */
public class CalendarDay {
	private final int year, month, day;

	public CalendarDay(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public CalendarDay(String date) {
		String digits = date == null ? "" : date.replaceAll("\\D", "");
		year = digits.length() >= 4 ? Integer.parseInt(digits.substring(0, 4)) : 0;
		month = digits.length() >= 6 ? Integer.parseInt(digits.substring(4, 6)) : 1;
		day = digits.length() >= 8 ? Integer.parseInt(digits.substring(6, 8)) : 1;
	}

	public CalendarDay(Calendar calendar) {
		this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	public int getYear() {
		return year;
	}

	/** 1 to 12. */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/** Days compare as yyyyMMdd numbers. */
	public int toInt() {
		return year * 10000 + month * 100 + day;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CalendarDay && ((CalendarDay) o).toInt() == toInt();
	}

	@Override
	public int hashCode() {
		return toInt();
	}

	@Override
	public String toString() {
		return String.format("%04d-%02d-%02d", year, month, day);
	}
}
