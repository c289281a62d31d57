/*
 * Wraps one private SharedPreferences file. A missing key reads as "", so callers cannot tell an
 * empty value from one never written.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file ("user_info", "fund_info", ...) read and written as strings.
 */
public class PrefsStore {

    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored string, or "" when the key was never written. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background without
        // reporting errors.
        prefs.edit().putString(key, value).apply();
    }
}
