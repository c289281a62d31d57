/*
 * Implements the two-tier cache: an in-memory store in front of a byte store on disk, each
 * switched on by a Config flag. Reads try memory first, fall back to disk, and promote disk hits
 * into memory. Disk writes serialize the value, optionally encrypt the bytes, and store them under
 * a path built from the configured directories. Each async variant runs its synchronous twin on
 * the TaskExecutor pool, then posts the result to the main thread. When the disk tier is enabled,
 * put, remove and clear return the disk result.
 */
package com.renvonia.common.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvonia.common.cache.log.CacheLog;

import java.io.File;
import java.lang.reflect.Type;

class DefaultCache extends CacheBase {
    @Override
    public String getString(@NonNull String key) {
        return getObject(key, String.class);
    }

    @Override
    public <T> T getObject(@NonNull String key, @Nullable Class<T> clazz) {
        // The class is passed on as a plain Type, so a null class reaches the serializer as a null
        // type.
        return (T) get(key, (Type) clazz);
    }

    @Override
    public <T> T get(@NonNull String key, @Nullable Type type) {
        Object object;
        if (key == null) {
            return null;
        }
        // Records the requested type in the shared Config before any lookup, so getConfig copies
        // also see it.
        this.config.type = type;
        if (this.config.memoryEnabled) {
            Object object2 = getFromMemory(key);
            if (object2 != null) {
                CacheLog.get().log("get value from Memory, key is %s", key);
                return (T) object2;
            } else if (!this.config.diskEnabled || (object = getFromDisk(key, type)) == null) {
                return null;
            } else {
                if (this.config.memoryCache != null) {
                    CacheLog.get().log("get value from Storage and put to Memory, key is %s", key);
                    // Promotes the disk hit so the next get for this key is answered from memory
                    // without deserializing again.
                    this.config.memoryCache.put(memoryKey(), key, object);
                }
                return (T) object;
            }
        } else if (this.config.diskEnabled) {
            // Memory tier off: the disk is read directly, with no promotion.
            return (T) getFromDisk(key, type);
        } else {
            return null;
        }
    }

    @Override
    public <T> void getAsync(@NonNull String key, @Nullable Callback<T> callback) {
        getAsync(key, null, callback);
    }

    @Override
    public <T> void getAsync(@NonNull final String key, @Nullable final Type type, @Nullable final Callback<T> callback) {
        // Two hops: get runs on a pool thread, then the value is handed to the main-thread
        // Handler.
        TaskExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                final T value = DefaultCache.this.get(key, type);
                TaskExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the lookup still runs; its result is just dropped.
                        if (callback != null) {
                            callback.onResult(value);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean put(@NonNull String key, @Nullable Object value) {
        // Starts true so a disabled memory tier counts as success.
        boolean result = true;
        if (key == null) {
            return false;
        }
        if (this.config.memoryEnabled) {
            result = putToMemory(key, value);
        }
        if (this.config.diskEnabled) {
            // The disk result replaces the memory one: memory false and disk true yields true.
            return putToDisk(key, value);
        }
        return result;
    }

    @Override
    public void putAsync(@NonNull final String key, @Nullable final Object value, @Nullable final Callback<Boolean> callback) {
        TaskExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                final boolean result = DefaultCache.this.put(key, value);
                TaskExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(Boolean.valueOf(result));
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean remove(@NonNull String key) {
        // Unlike put, there is no null-key guard; the key goes straight to the tier hooks.
        boolean result = true;
        if (this.config.memoryEnabled) {
            result = removeFromMemory(key);
        }
        if (this.config.diskEnabled) {
            return removeFromDisk(key);
        }
        return result;
    }

    @Override
    public void removeAsync(@NonNull final String key, @Nullable final Callback<Boolean> callback) {
        TaskExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                final boolean result = DefaultCache.this.remove(key);
                TaskExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(Boolean.valueOf(result));
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean clear() {
        boolean result = true;
        if (this.config.memoryEnabled) {
            result = clearMemory();
        }
        if (this.config.diskEnabled) {
            // Same rule as put: when disk is enabled, only its clear result is returned.
            return clearDisk();
        }
        return result;
    }

    @Override
    public void clearAsync(@Nullable final Callback<Boolean> callback) {
        TaskExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                final boolean result = DefaultCache.this.clear();
                TaskExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(Boolean.valueOf(result));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected boolean putToMemory(@NonNull String key, @Nullable Object value) {
        if (this.config.memoryCache != null) {
            return this.config.memoryCache.put(memoryKey(), key, value);
        }
        // No memory store configured counts as success, so put and remove are not failed by it.
        return true;
    }

    @Override
    protected boolean putToDisk(@NonNull String key, @Nullable Object value) {
        if (this.config.diskCache != null) {
            try {
                // build() guarantees a serializer whenever the disk tier is enabled.
                byte[] bytes = this.config.serializer.serialize(value);
                if (bytes != null) {
                    byte[] tDecrypt = bytes;
                    if (this.config.encryptEnabled) {
                        // Encryption runs on the serialized bytes; getFromDisk undoes the steps in
                        // reverse order, decrypting first, then deserializing.
                        tDecrypt = this.config.encryptor.encrypt(bytes);
                    }
                    return this.config.diskCache.put(diskKey(), key, tDecrypt);
                }
                // a value that serializes to nothing removes the stored entry
                return this.config.diskCache.remove(diskKey(), key);
            } catch (Exception e) {
                // Any serializer, encryptor or store exception becomes a false result; the trace
                // is printed only when logging is enabled.
                if (CacheLog.isEnabled()) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        return true;
    }

    @Override
    protected <T> T getFromMemory(@NonNull String key) {
        if (this.config.memoryCache != null) {
            return (T) this.config.memoryCache.get(memoryKey(), key);
        }
        return null;
    }

    @Override
    protected <T> T getFromDisk(@NonNull String key, @Nullable Type type) {
        try {
            byte[] bytes = this.config.diskCache.get(diskKey(), key);
            if (bytes != null) {
                // Bytes are decrypted only when both the flag and an encryptor are set; otherwise
                // they go to the deserializer unchanged.
                if (this.config.encryptEnabled && this.config.encryptor != null) {
                    bytes = this.config.encryptor.decrypt(bytes);
                }
                return (T) this.config.serializer.deserialize(bytes, type);
            }
            return null;
        } catch (Exception e) {
            if (CacheLog.isEnabled()) {
                e.printStackTrace();
                return null;
            }
            return null;
        }
    }

    @Override
    boolean removeFromMemory(@NonNull String key) {
        if (this.config.memoryCache != null) {
            return this.config.memoryCache.remove(memoryKey(), key);
        }
        return true;
    }

    @Override
    boolean removeFromDisk(@NonNull String key) {
        if (this.config.diskCache != null) {
            return this.config.diskCache.remove(diskKey(), key);
        }
        return true;
    }

    @Override
    boolean clearMemory() {
        if (this.config.memoryCache != null) {
            return this.config.memoryCache.clear(memoryKey());
        }
        return true;
    }

    @Override
    boolean clearDisk() {
        if (this.config.diskCache != null) {
            return this.config.diskCache.clear(diskKey());
        }
        return true;
    }

    // memory namespace: the sub directory when set, else the directory
    private String memoryKey() {
        // Example: directory "cache" with subDirectory "user" gives "user"; configs differing only
        // in directory therefore share a memory namespace.
        if (TextUtils.isEmpty(this.config.subDirectory)) {
            return this.config.directory;
        }
        return this.config.subDirectory;
    }

    // disk path: the directory, with the sub directory appended when set
    private String diskKey() {
        // Example: directory "cache" with subDirectory "user" gives "cache/user" on Android; an
        // empty subDirectory leaves "cache".
        String dir = this.config.directory;
        if (!TextUtils.isEmpty(this.config.subDirectory)) {
            dir = dir + File.separator + this.config.subDirectory;
        }
        return dir;
    }
}
