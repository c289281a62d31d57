/*
 * Sends debug and error messages to the Android system log under one fixed tag, formatting them
 * with String.format, and drops them while the shared static switch is off.
 */
package com.renvonia.common.cache.log;

import android.util.Log;

/**
 * logger implement with the system log util
 *
 */
public class LogcatLogger implements Logger {

    public static boolean enabled = true;
    public static final String TAG = "cache-lib";

    @Override
    public void debug(String message, Object... args) {
        if (enabled) {
            Log.d(TAG, String.format(message, args));
        }
    }

    @Override
    public void error(String message, Object... args) {
        if (enabled) {
            Log.e(TAG, String.format(message, args));
        }
    }
}
