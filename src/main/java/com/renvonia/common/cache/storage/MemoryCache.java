package com.renvonia.common.cache.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Object-level cache kept in memory. Unlike ByteStore, group may be null and values are not turned
 * into bytes. Because get is generic, the caller chooses T and the cast is unchecked.
 */
public interface MemoryCache {
    /**
     * get target object
     *
     * @param group    the group means the storage
     * @param cacheKey the key of the caching data
     * @return         the cached object
     */
    <T> T get(@Nullable String group, @NonNull String cacheKey);

    /**
     * put data to the storing object
     *
     * @param group     the group means the storage
     * @param cacheKey  the key of the caching data
     * @param data      the target data
     * @return  whether the action is successful
     */
    boolean put(@Nullable String group, @NonNull String cacheKey, @Nullable Object data);

    /**
     * remove target key object
     *
     * @param group     the group means the storage
     * @param cacheKey  the key of the caching data
     * @return  whether the remove action is successful
     */
    boolean remove(@Nullable String group, @NonNull String cacheKey);

    /**
     * clear all of the data in target group
     *
     * @param group     the group means the storage
     * @return  whether the clear action is successful
     */
    boolean clear(@Nullable String group);
}
