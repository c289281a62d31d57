/*
 * Converts values to bytes and back for the disk layer; the Type tells deserialize what to
 * rebuild, and both calls may throw.
 */
package com.renvonia.common.cache.serial;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Type;

/**
 * Turns cached values into the bytes a disk store keeps, and back.
 */
public interface Serializer {
    byte[] serialize(@Nullable Object object) throws Exception;

    <T> T deserialize(@NonNull byte[] bytes, @Nullable Type type) throws Exception;
}
