/*
 * Reads, writes, removes and clears values by key, each in a blocking form that returns the value
 * or a success flag, and in an async form that reports through a Callback.
 */
package com.renvonia.common.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Type;

/**
 * Key-value cache over a memory layer and a disk layer; the async forms answer on the main thread.
 */
public interface Cache {
    /**
     * The Class and Type forms below let a caller name the value's type; a Type can also describe
     * a generic type, such as a List of items, which a Class cannot.
     */
    String getString(@NonNull String key);

    <T> T getObject(@NonNull String key, @Nullable Class<T> clazz);

    <T> T get(@NonNull String key, @Nullable Type type);

    <T> void getAsync(@NonNull String key, @Nullable Callback<T> callback);

    <T> void getAsync(@NonNull String key, @Nullable Type type, @Nullable Callback<T> callback);

    boolean put(@NonNull String key, @Nullable Object value);

    void putAsync(@NonNull String key, @Nullable Object value, @Nullable Callback<Boolean> callback);

    boolean remove(@NonNull String key);

    void removeAsync(@NonNull String key, @Nullable Callback<Boolean> callback);

    boolean clear();

    void clearAsync(@Nullable Callback<Boolean> callback);
}
