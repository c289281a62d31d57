/*
 * Writes to Android's Log under the fixed TAG; String.valueOf turns a null message into the text
 * "null".
 */
package com.syvilor.common.util;

import android.util.Log;

public final class Logger {

    public static final String TAG = "syvilor";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
