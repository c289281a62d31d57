/*
 * Parses amount text into BigDecimal after dropping commas, and prints it with one fixed pattern.
 */
package com.zennevo.appkit.format;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Amounts for display: thousands separators and two decimals ("1,234.50"). */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    static BigDecimal parse(String amount) {
        if (amount == null) {
            return null;
        }
        try {
            // Trims and drops commas, so " 1,234.5 " parses as 1234.5; any other text that is no
            // number gives null.
            return new BigDecimal(amount.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A text that is no number shows as 0.00. */
    public static String format(String amount) {
        BigDecimal value = parse(amount);
        // Example: "1234.5" gives "1,234.50", and "abc" gives "0.00".
        return format(value == null ? BigDecimal.ZERO : value);
    }

    public static String format(double amount) {
        // valueOf goes through the double's shortest text, so 0.1 stays exactly 0.1.
        return format(BigDecimal.valueOf(amount));
    }

    private static String format(BigDecimal value) {
        // DecimalFormat rounds half even by default and uses the default locale's symbols, so
        // 2.345 prints as 2.34.
        return new DecimalFormat("#,##0.00").format(value);
    }

    /** No amount, or an amount of zero. */
    public static boolean isZero(String amount) {
        BigDecimal value = parse(amount);
        // Example: "0.00", "abc" and null all count as zero.
        return value == null || value.signum() == 0;
    }

    /** The smaller of two amounts, as given; a text that is no number loses to one that is. */
    public static String min(String a, String b) {
        BigDecimal x = parse(a), y = parse(b);
        if (x == null) {
            return b;
        }
        if (y == null) {
            return a;
        }
        // Ties return a, and compareTo ignores scale, so "1.0" and "1.00" tie. When neither is a
        // number, b comes back.
        return x.compareTo(y) <= 0 ? a : b;
    }
}
