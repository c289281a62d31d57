/*
 * Converts dp to whole pixels by the system display density, rounding to nearest: 10dp at density
 * 2.75 gives 28.
 */
package com.syvilor.common.pullrefresh.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
