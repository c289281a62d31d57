/*
 * Writes debug, warning and error lines to the Android log under one tag, through a shared
 * instance, with messages built by String.format.
 */
package com.syvilor.common.web;

import android.util.Log;

/** Log of the web container and its dispatch bridge. */
public class WebLogger {

    private static final String TAG = "web";
    private static final WebLogger INSTANCE = new WebLogger();

    public static WebLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String format, Object... args) {
        // format follows String.format rules, so a literal percent sign in the text must be
        // written as %%.
        Log.d(TAG, String.format(format, args));
    }

    public void warn(String format, Object... args) {
        Log.w(TAG, String.format(format, args));
    }

    public void error(Throwable e) {
        // The message is the throwable's toString, and passing e also logs its stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
}
