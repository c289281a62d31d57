/*
 * Matches a number against ^1\d{10}$ after removing spaces only, so "123 4567 8901" passes while
 * dashed forms fail.
 */
package com.syvilor.common.util;

import java.util.regex.Pattern;

public final class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneUtils() {
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobile(CharSequence number) {
        return number != null && MOBILE.matcher(number.toString().replace(" ", "")).matches();
    }
}
