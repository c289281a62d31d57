/*
 * Two-way byte transform applied to serialized content on its way to and from disk storage.
 */
package com.renvonia.common.cache.encrypt;

import android.support.annotation.NonNull;

/**
 * Encrypts the serialized bytes before they reach the disk store.
 */
public interface Encryptor {
    byte[] encrypt(@NonNull byte[] content);

    byte[] decrypt(@NonNull byte[] content);
}
