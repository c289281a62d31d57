/*
 * Holds objects in memory in one size-bounded LRU map that all groups share. Entries are keyed by
 * group, an underscore and the key, and every method is synchronized on the cache instance.
 */
package com.renvonia.common.cache.storage;

import android.support.v4.util.LruCache;

import java.util.Map;

public class LruMemoryCache implements MemoryCache {
    private final LruCache<String, Object> cache;

    public LruMemoryCache(int maxSize) {
        // With the default sizeOf, maxSize counts entries, not bytes.
        cache = new LruCache<>(maxSize);
    }

    @Override
    public synchronized <T> T get(String group, String cacheKey) {
        T o = (T) cache.get(group + "_" + cacheKey);
        if (o == null) {
            return null;
        }
        return o;
    }

    @Override
    public synchronized boolean put(String group, String cacheKey, Object data) {
        // Putting null deletes the entry instead, because LruCache rejects null values.
        if (data == null) {
            cache.remove(group + "_" + cacheKey);
        } else {
            cache.put(group + "_" + cacheKey, data);
        }
        return true;
    }

    @Override
    public synchronized boolean remove(String group, String cacheKey) {
        cache.remove(group + "_" + cacheKey);
        return true;
    }

    @Override
    public synchronized boolean clear(String group) {

        // Iterates over a snapshot copy, so removing entries does not disturb the loop.
        Map<String, Object> snapshot = cache.snapshot();
        for (String key : snapshot.keySet()) {
            if (key.startsWith(String.valueOf(group))) {
                cache.remove(key);
            }
        }

        return true;
    }
}
