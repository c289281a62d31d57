/*
 * Shares the answers cache and its keys with DataCache, so a key used here must not be reused
 * there for other data.
 */
package com.obrorio.yylc.busi.helper;

import android.content.Context;

/** Data one screen leaves for the next (the temp data of a purchase), in the answers cache. */
public class LocalDataStore {

    /** The object stored under the key, or null. */
    public static Object readObject(Context context, String key, Class<?> type) {
        return SharedPrefsHelper.getInstance(context).getObject(key, type);
    }

    /**
     * The text is stored unchanged, so it must be valid JSON of the type later given to
     * readObject.
     */
    public static void saveJson(Context context, String key, String json) {
        SharedPrefsHelper.getInstance(context).put(key, json);
    }
}
