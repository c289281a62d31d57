/*
 * Defines the cache base type and the fluent Config that builds it, plus a static init that starts
 * the background thread pool and sets the logger. A Config is filled through chained setters, then
 * build() checks it and returns a DefaultCache that keeps this same Config as its state. The
 * abstract memory and disk hooks are what the public get, put, remove and clear operations
 * dispatch to. init must run before any async operation, since the shared TaskExecutor is created
 * there.
 */
package com.renvonia.common.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.cache.encrypt.Encryptor;
import com.renvonia.common.cache.log.CacheLog;
import com.renvonia.common.cache.log.Logger;
import com.renvonia.common.cache.serial.Serializer;
import com.renvonia.common.cache.storage.ByteStore;
import com.renvonia.common.cache.storage.MemoryCache;

import java.lang.reflect.Type;

public abstract class CacheBase implements Cache {
    /**
     * Set by build() to the builder instance itself, not a copy; DefaultCache reads its flags and
     * stores on every call and writes its type field in get().
     */
    protected Config config;

    /**
     * Per-tier hooks; DefaultCache calls each only when the matching memoryEnabled or diskEnabled
     * flag is set.
     */
    abstract boolean clearDisk();

    abstract boolean clearMemory();

    abstract <T> T getFromDisk(@NonNull String key, @Nullable Type type);

    abstract <T> T getFromMemory(@NonNull String key);

    abstract boolean putToDisk(@NonNull String key, @Nullable Object value);

    abstract boolean putToMemory(@NonNull String key, @Nullable Object value);

    abstract boolean removeFromDisk(@NonNull String key);

    abstract boolean removeFromMemory(@NonNull String key);

    /**
     * Defaults to a single worker thread and a null logger.
     */
    public static void init() {
        init(1, null);
    }

    public static void init(int threads) {
        init(threads, null);
    }

    public static void init(@Nullable Logger logger) {
        init(1, logger);
    }

    /**
     * Calling this again replaces the pool with a new fixed-size one.
     */
    public static void init(int threads, @Nullable Logger logger) {
        TaskExecutor.init(threads);
        CacheLog.setLogger(logger);
    }

    /**
     * Returns a shallow copy, so reassigning fields on it leaves the cache alone, but the store,
     * serializer and encryptor objects are shared with the live cache.
     */
    public Config getConfig() {
        return this.config.copy();
    }

    public static class Config implements Cloneable {
        public MemoryCache memoryCache;
        public ByteStore diskCache;
        public Type type;
        public Encryptor encryptor;
        public boolean memoryEnabled;
        public boolean diskEnabled;
        public Serializer serializer;
        public boolean encryptEnabled;
        public String directory;
        public String subDirectory;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public Config setDirectory(@NonNull String directory) {
            this.directory = directory;
            return this;
        }

        public Config setSubDirectory(@NonNull String subDirectory) {
            this.subDirectory = subDirectory;
            return this;
        }

        public Config setMemoryEnabled(@NonNull boolean memoryEnabled) {
            this.memoryEnabled = memoryEnabled;
            return this;
        }

        public Config setDiskEnabled(@NonNull boolean diskEnabled) {
            this.diskEnabled = diskEnabled;
            return this;
        }

        public Config setEncryptEnabled(@NonNull boolean encryptEnabled) {
            this.encryptEnabled = encryptEnabled;
            return this;
        }

        public Config setMemoryCache(@Nullable MemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Config setSerializer(@NonNull Serializer serializer) {
            this.serializer = serializer;
            return this;
        }

        public Config setDiskCache(@NonNull ByteStore diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Config setEncryptor(@Nullable Encryptor encryptor) {
            this.encryptor = encryptor;
            return this;
        }

        /**
         * The cache keeps this Config instance, so setter calls made on it after build() change
         * how that cache behaves.
         */
        public CacheBase build() {
            checkSerializer();
            DefaultCache cache = new DefaultCache();
            cache.config = this;
            return cache;
        }

        private void checkSerializer() {
            // A memory-only config may leave the serializer null; the encryptor is not checked
            // here.
            if (this.diskEnabled && this.serializer == null) {
                throw new RuntimeException("enable local cache serialize must not be null.");
            }
        }

        public Config copy() {
            Config copy = null;
            try {
                // Object.clone copies each field by reference; if it ever threw, copy() would
                // return null.
                copy = (Config) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return copy;
        }
    }
}
