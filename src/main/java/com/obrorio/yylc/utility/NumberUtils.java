/*
 * Turns server text into numbers, percentages and flags. When the text cannot be parsed, the
 * caller's default comes back instead of an exception. isEmptyNumber calls parseDouble with NaN as
 * the default to test whether the text holds a number.
 */
package com.obrorio.yylc.utility;

/**
 * Lenient parsing of the numbers and flags the server sends as text; text that is no number
 * gives the default. Also the commons-lang3 NumberUtils members (toInt, toDouble, ...).
 */
public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils {

    public static double parseDouble(String s, double defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Trims the text and drops thousands commas, so " 1,234.5 " gives 1234.5. The text
            // "NaN" parses to NaN, not to the default.
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Commas are not removed here: "1,000" or "2.5" gives the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "4.5%" or "4.5" to 0.045. */
    public static double parsePercent(String s, double defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        // "4.5%" becomes "4.5", which parses to 4.5 and returns 0.045. NaN marks a failed parse.
        double value = parseDouble(s.replace("%", ""), Double.NaN);
        return Double.isNaN(value) ? defaultValue : value / 100.0D;
    }

    /** "1" and "true" (any case) are true. */
    public static boolean parseBoolean(String s) {
        return s != null && ("1".equals(s.trim()) || "true".equalsIgnoreCase(s.trim()));
    }

    /** Text that holds no number. */
    public static boolean isEmptyNumber(String s) {
        return Double.isNaN(parseDouble(s, Double.NaN));
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
