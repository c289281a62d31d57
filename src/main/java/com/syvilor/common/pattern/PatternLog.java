/*
 * Writes formatted debug messages under the "pattern" log tag, only while the static enabled flag
 * is true.
 */
package com.syvilor.common.pattern;

import android.util.Log;

public class PatternLog {
    public static boolean enabled = true;

    public static void debug(String format, Object... args) {
        if (enabled){
            Log.d("pattern", String.format(format, args));
        }
    }
}
