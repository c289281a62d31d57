/*
 * Compares millisecond timestamps or Dates by calendar month, Monday-based week and day, using the
 * default time zone through Calendar.getInstance. It also keeps one StepData per phone in a shared
 * cache. Each finer check first requires the coarser one, so isSameDay goes through isSameWeek,
 * which goes through isSameMonth.
 */
package com.renvonia.module.marketing.step;

import android.content.Context;

import com.renvonia.module.base.cache.CacheDirs;

import java.util.Calendar;
import java.util.Date;

public class StepDataUtil {
    private static final String CACHE_KEY = "KEY_CACHE_STEP_DATA";

    /**
     * A timestamp of 0 is treated as missing, so if either is 0 the result is false rather than a
     * comparison against the epoch. The same rule holds in isSameWeek and isSameMonth.
     */
    public static boolean isSameDay(long t1, long t2) {
        if (t1 != 0 && t2 != 0) {
            return isSameDay(new Date(t1), new Date(t2));
        } else {
            return false;
        }
    }

    public static boolean isSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        // Once this check passes, the two dates share year, month and Monday-to-Sunday week, so
        // equal weekdays mean the same date. Two Tuesdays a week apart have already failed here.
        if (!isSameWeek(d1, d2)) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        int day1 = cal.get(Calendar.DAY_OF_WEEK);
        cal.setTime(d2);
        int day2 = cal.get(Calendar.DAY_OF_WEEK);

        return day1 == day2;
    }

    public static boolean isSameWeek(long t1, long t2) {
        if (t1 != 0 && t2 != 0) {
            return isSameWeek(new Date(t1), new Date(t2));
        } else {
            return false;
        }
    }

    public static boolean isSameWeek(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }

        // Because the month must match first, a Wednesday at the end of one month and the Friday
        // after it in the next month count as different weeks.
        if (!isSameMonth(d1, d2)) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        // Weeks run Monday to Sunday, whatever the locale's first day of the week.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(d1);
        int day1 = cal.get(Calendar.WEEK_OF_YEAR);
        cal.setTime(d2);
        int day2 = cal.get(Calendar.WEEK_OF_YEAR);

        return day1 == day2;
    }

    public static boolean isSameMonth(long t1, long t2) {
        if (t1 != 0 && t2 != 0) {
            return isSameMonth(new Date(t1), new Date(t2));
        } else {
            return false;
        }
    }

    public static boolean isSameMonth(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        int month1 = cal.get(Calendar.MONTH);
        int year1 = cal.get(Calendar.YEAR);
        cal.setTime(d2);
        int month2 = cal.get(Calendar.MONTH);
        int year2 = cal.get(Calendar.YEAR);

        return year1 == year2 && month1 == month2;
    }

    /**
     * The key is the fixed prefix with the phone appended, so each phone gets its own entry. Null
     * data is skipped, and any earlier entry for that phone stays.
     */
    public static void saveStepData(Context context, StepData data, String phone) {
        if (data != null) CacheDirs.cache.put(CACHE_KEY + phone, data);
    }

    public static StepData loadStepData(Context context, String phone) {
        return CacheDirs.cache.get(CACHE_KEY + phone, StepData.class);
    }
}
