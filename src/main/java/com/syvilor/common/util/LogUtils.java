/*
 * Forwards to Logger; exception logs the throwable's toString as the message, together with its
 * stack trace.
 */
package com.syvilor.common.util;

/** Short-named log calls. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String msg) {
        Logger.debug(msg);
    }

    public static void e(String msg) {
        Logger.error(msg);
    }

    public static void exception(Throwable e) {
        Logger.error(String.valueOf(e), e);
    }
}
