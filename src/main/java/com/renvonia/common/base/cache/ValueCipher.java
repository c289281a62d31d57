/*
 * Adapts CryptoUtils string encryption with a fixed key to the Encryptor interface, turning bytes
 * into a String and the result back into bytes with the platform default charset.
 */
package com.renvonia.common.base.cache;

import android.support.annotation.NonNull;

import com.renvonia.common.cache.encrypt.Encryptor;
import com.syvilor.common.util.crypto.CryptoUtils;

public class ValueCipher implements Encryptor {

    private String key;

    public ValueCipher(String key) {
        this.key = key;
    }

    @Override
    public byte[] encrypt(@NonNull byte[] content) {
        return CryptoUtils.encrypt(new String(content), key).getBytes();
    }

    @Override
    public byte[] decrypt(@NonNull byte[] content) {
        return CryptoUtils.decrypt(new String(content), key).getBytes();
    }

}
