/*
 * Carries the settings as public fields that stay changeable after construction; nothing is
 * checked here, not even that the directory is set.
 */
package com.renvonia.common.base.cache;

import com.renvonia.common.cache.encrypt.Encryptor;

/**
 * Settings of one cache built by CacheManager; an encryptor turns encryption on.
 */
public class CacheOptions {
    public String directory;
    public boolean memoryEnabled;
    public Encryptor encryptor;

    public CacheOptions(String directory, boolean memoryEnabled, Encryptor encryptor) {
        this.directory = directory;
        this.memoryEnabled = memoryEnabled;
        this.encryptor = encryptor;
    }
}
