/*
 * Null-checks the activity, then hands it to the same-named helper in another package;
 * hideKeyboard is an alias for hideSoftInput.
 */
package com.syvilor.common.util;

import android.app.Activity;

/** Hides the soft keyboard of an activity. */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            com.zennevo.appkit.util.KeyboardUtils.hideSoftInput(activity);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }
}
