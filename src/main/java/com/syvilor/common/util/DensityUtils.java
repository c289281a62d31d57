/*
 * dpToPx scales by the system display density and adds 0.5 before truncating, so the result
 * rounds; dp2px is an alias.
 */
package com.syvilor.common.util;

import android.content.res.Resources;

/** dp to pixels on this device's screen. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
