package com.renvonia.common.cache.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Byte-level storage keyed by group and key. What a group means is up to the implementation:
 * FileStore treats it as a directory path and PrefsStore as a preferences file name.
 */
public interface ByteStore {
    /**
     * get target byte array
     *
     * @param group    the group means the storage
     * @param cacheKey the key of the caching data
     * @return the data byte array
     */
    byte[] get(@NonNull String group, @NonNull String cacheKey);

    /**
     * put data to the storing object
     *
     * @param group     the group means the storage
     * @param cacheKey  the key of the caching data
     * @param data      the target data
     * @return  whether the action is successful
     */
    boolean put(@NonNull String group, @NonNull String cacheKey, @Nullable byte[] data);

    /**
     * remove target key object
     *
     * @param group     the group means the storage
     * @param cacheKey  the key of the caching data
     * @return  whether the remove action is successful
     */
    boolean remove(@NonNull String group, @NonNull String cacheKey);

    /**
     * clear all of the data in target group
     *
     * @param group     the group means the storage
     * @return  whether the clear action is successful
     */
    boolean clear(@NonNull String group);
}
