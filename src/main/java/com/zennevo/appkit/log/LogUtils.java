/*
 * Forwards short names to Logger; d and debug do the same thing.
 */
package com.zennevo.appkit.log;

import android.util.Log;

import com.zennevo.appkit.util.Logger;

/** Short-named log calls, under the libraries' log tag. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String msg) {
        Logger.debug(msg);
    }

    public static void debug(String msg) {
        Logger.debug(msg);
    }

    public static void e(String msg) {
        Logger.error(msg);
    }

    public static void exception(Throwable e) {
        // Logs the throwable's text as the message, with its stack trace below it.
        Log.e(Logger.TAG, String.valueOf(e), e);
    }
}
