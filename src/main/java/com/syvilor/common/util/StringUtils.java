package com.syvilor.common.util;

/** Null-safe string checks and number parsing. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim drops every char up to U+0020, so tabs and newlines alone count as blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Compares contents, not types: a StringBuilder holding "ab" equals the String "ab", and
        // two nulls are equal.
        return a == null ? b == null : b != null && a.toString().contentEquals(b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean notEquals(CharSequence a, CharSequence b) {
        return !equals(a, b);
    }

    public static boolean isNotEqual(CharSequence a, CharSequence b) {
        return !equals(a, b);
    }

    public static boolean equalsAny(CharSequence s, CharSequence... candidates) {
        // A null candidates array gives false, while a null inside the array matches a null s.
        if (candidates != null) {
            for (CharSequence c : candidates) {
                if (equals(s, c)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean startsWith(CharSequence s, CharSequence prefix) {
        return s != null && prefix != null && s.toString().startsWith(prefix.toString());
    }

    /** 0 when the text is no number. */
    public static double parseDouble(String s) {
        try {
            // Commas are removed after trimming, so " 1,234.5 " gives 1234.5; "NaN" parses to NaN
            // rather than 0.
            return s == null ? 0 : Double.parseDouble(s.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }
}
