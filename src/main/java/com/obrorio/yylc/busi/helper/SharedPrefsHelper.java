/*
 * Keeps one instance for the whole process, bound to the "yylc_data_cache" file; put turns objects
 * into JSON with Gson and the getters turn them back.
 */
package com.obrorio.yylc.busi.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Answers kept for the next start: objects stored as JSON under a key in one preferences file.
 */
public class SharedPrefsHelper {
    static final String FILE = "yylc_data_cache";
    private static SharedPrefsHelper instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private SharedPrefsHelper(Context context) {
        // Using the application context keeps the singleton from holding the first caller's
        // Activity.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        return instance;
    }

    /** Stores the object as JSON (a String as it is). */
    public void put(String key, Object value) {
        // commit writes on the calling thread before returning.
        prefs.edit().putString(key, value instanceof String ? (String) value : gson.toJson(value)).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /** The object stored under the key, or null when there is none or it no longer parses. */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // An empty stored text counts as absent, matching the "" that getString returns for a
        // missing key.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * get and read only call getObject.
     */
    public <T> T get(String key, Class<T> type) {
        return getObject(key, type);
    }

    public <T> T read(String key, Class<T> type) {
        return getObject(key, type);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
