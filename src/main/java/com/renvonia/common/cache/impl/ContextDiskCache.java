/*
 * Adapts FileStore to Android's cache directory. Every method turns the group name into an
 * absolute directory path under the context's cache dir and passes that path to FileStore as the
 * group, so callers never handle file paths.
 */
package com.renvonia.common.cache.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.cache.storage.FileStore;

import java.io.File;

/**
 * FileStore whose groups are directory names under the context's cache dir.
 */
public class ContextDiskCache extends FileStore {
    private final Context context;

    public ContextDiskCache(Context context) {
        this.context = context;
    }

    /**
     * Example: group img with cache dir /data/app/cache gives /data/app/cache/img; the cache dir
     * is looked up again on every call.
     */
    private String dir(String group) {
        return new File(context.getCacheDir(), group).getAbsolutePath();
    }

    @Override
    public byte[] get(@NonNull String group, @NonNull String cacheKey) {
        return super.get(dir(group), cacheKey);
    }

    @Override
    public boolean put(@NonNull String group, @NonNull String cacheKey, @Nullable byte[] data) {
        return super.put(dir(group), cacheKey, data);
    }

    @Override
    public boolean remove(@NonNull String group, @NonNull String cacheKey) {
        return super.remove(dir(group), cacheKey);
    }

    @Override
    public boolean clear(@NonNull String group) {
        return super.clear(dir(group));
    }
}
