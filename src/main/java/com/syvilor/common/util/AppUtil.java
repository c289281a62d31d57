/*
 * Looks up this app's own package info with no flags and returns its versionName; every exception
 * is caught, not only a missing package.
 */
package com.syvilor.common.util;

import android.content.Context;

public final class AppUtil {

    private AppUtil() {
    }

    /** The installed app's version name; "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
