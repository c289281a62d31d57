/*
 * Static shortcuts to the shared SharedPrefsHelper, so callers need only a Context; put stores
 * Strings as they are and other objects as JSON.
 */
package com.obrorio.yylc.busi.helper;

import android.content.Context;

/**
 * Static access to the answers cache of {@link SharedPrefsHelper}.
 */
public class DataCache {

    public static void put(Context context, String key, Object value) {
        SharedPrefsHelper.getInstance(context).put(key, value);
    }

    /** The cached JSON text, "" when none. */
    public static String read(Context context, String key) {
        return SharedPrefsHelper.getInstance(context).getString(key);
    }

    /**
     * Returns null when the key is absent or empty, or when its text no longer parses as type.
     */
    public static <T> T get(Context context, String key, Class<T> type) {
        return SharedPrefsHelper.getInstance(context).getObject(key, type);
    }

    /**
     * getObject and getCachedData only call get, so all three read the same way.
     */
    public static <T> T getObject(Context context, String key, Class<T> type) {
        return get(context, key, type);
    }

    public static <T> T getCachedData(Context context, String key, Class<T> type) {
        return get(context, key, type);
    }
}
