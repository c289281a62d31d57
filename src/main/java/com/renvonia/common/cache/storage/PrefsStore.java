/*
 * Stores byte entries as Base64 strings in SharedPreferences, using one private preferences file
 * per group name and the key as the entry name. Each write goes through an Editor and commit, so
 * the call blocks until the data is saved and returns whether saving succeeded.
 */
package com.renvonia.common.cache.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

/**
 * persist the data to the shared preference
 *
 *
 */
public class PrefsStore implements ByteStore {

    private Context context;

    public PrefsStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs(String group) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        return context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized byte[] get(@NonNull String group, @NonNull String cacheKey) {
        // Bytes are kept as Base64 text, so any bytes come back unchanged.
        String result = getPrefs(group).getString(cacheKey, null);
        if (result == null) {
            return null;
        }
        // NO_WRAP matches the encoding used in put, so the stored text has no line breaks.
        return Base64.decode(result, Base64.NO_WRAP);
    }

    @Override
    public synchronized boolean put(@NonNull String group, @NonNull String cacheKey, @Nullable byte[] data) {
        SharedPreferences prefs = getPrefs(group);
        SharedPreferences.Editor editor = prefs.edit();
        // Passing null to putString acts like removing the key, so storing null data deletes the
        // entry.
        editor.putString(cacheKey, data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP));
        return editor.commit();
    }

    @Override
    public synchronized boolean remove(@NonNull String group, @NonNull String cacheKey) {
        SharedPreferences prefs = getPrefs(group);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(cacheKey);
        return editor.commit();
    }

    @Override
    public synchronized boolean clear(@NonNull String group) {
        SharedPreferences prefs = getPrefs(group);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        return editor.commit();
    }
}
