package com.renvonia.module.base.util;

import java.util.Locale;

/** Amounts as the screens show them: two decimals. */
public class AmountUtils {
    public static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
