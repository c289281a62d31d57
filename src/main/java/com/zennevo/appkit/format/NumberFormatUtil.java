/*
 * Rounds a double to two decimals and returns it as plain text.
 */
package com.zennevo.appkit.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    /** Two decimals, rounded half up, no separators ("1234.5" gives "1234.50"). */
    public static String formatTwoDecimal(double value) {
        // valueOf uses the double's shortest text, so 2.675 rounds to 2.68; toPlainString avoids
        // exponent form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
