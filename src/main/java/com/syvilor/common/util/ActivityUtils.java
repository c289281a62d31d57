/*
 * Calls recreate on an activity only when it is not null and not already finishing.
 */
package com.syvilor.common.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Builds the activity anew (e.g. after a theme or language change); nothing for null. */
    public static void refresh(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
