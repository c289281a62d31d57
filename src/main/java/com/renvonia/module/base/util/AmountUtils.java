/*
 * Formats with Locale.US, so the decimal separator is always a dot.
 */
package com.renvonia.module.base.util;

import java.util.Locale;

/** Amounts as the screens show them: two decimals. */
public class AmountUtils {
    public static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** An amount given as text, with the decimals asked for; text that is no number is shown as it is. */
    public static String format(String amount, int decimals) {
        try {
            // decimals 2 turns "1" into "1.00", and decimals 0 turns "12.7" into "13". Null or
            // unparsable text comes back unchanged.
            return String.format(Locale.US, "%." + decimals + "f", Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }
}
