/*
 * Builds the app's five CacheBase stores from a CacheConfig at construction and gives lazy access
 * to CacheDirectories for external and internal storage. The stores and both directory sets live
 * in static fields, so every CacheManager instance sees the same objects, and a newer construction
 * replaces the stores for all instances. The size and clear methods run over both directory sets.
 */
package com.renvonia.common.base.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvonia.common.cache.CacheBase;
import com.renvonia.common.cache.config.CacheSettings;
import com.renvonia.common.cache.serial.JavaSerializer;
import com.renvonia.common.cache.impl.ContextDiskCache;
import com.renvonia.common.cache.storage.FileStore;
import com.renvonia.common.cache.storage.LruMemoryCache;

import java.io.File;

public class CacheManager {

    private static CacheDirectories externalDirs;
    private static CacheDirectories internalDirs;
    private static CacheBase resourceCache;
    private static CacheBase downloadCache;
    private static CacheBase tempCache;
    /**
     * 内存缓存
     */
    private static CacheBase memoryCache;
    /**
     * 数据缓存，目录位于应用的cacheDir下
     */
    private static CacheBase dataCache;

    /**
     * Used only to initialise the directory sets on first request.
     */
    private Context appContext;

    /**
     * Supplies the global enable switch and, for each disk-backed cache, a CacheOptions whose
     * directory, memoryEnabled and encryptor fields the constructor reads.
     */
    public interface CacheConfig {

        boolean isEnabled();

        CacheOptions getResourceConfig();

        CacheOptions getDownloadConfig();

        CacheOptions getTempConfig();

        CacheOptions getDataConfig();
    }

    public CacheManager(@NonNull Context context, @NonNull CacheConfig cacheConfig) {

        this.appContext = context;

        //是否启用缓存
        CacheSettings.setEnabled(cacheConfig.isEnabled());

        // Encryption is turned on exactly when the options carry an encryptor; the download, temp
        // and data caches follow the same rule.
        resourceCache = new CacheBase.Config()
                .setDiskEnabled(true)
                .setDiskCache(new ContextDiskCache(context))
                .setSerializer(new JavaSerializer())
                .setDirectory(cacheConfig.getResourceConfig().directory)
                .setMemoryEnabled(cacheConfig.getResourceConfig().memoryEnabled)
                .setEncryptEnabled(cacheConfig.getResourceConfig().encryptor != null)
                .setEncryptor(cacheConfig.getResourceConfig().encryptor)
                .build();


        // Starts from resourceCache.getConfig() and sets only directory, memory and encryption,
        // leaving the disk cache and serializer as that config holds them; the temp cache is built
        // the same way.
        downloadCache = resourceCache.getConfig()
                .setDirectory(cacheConfig.getDownloadConfig().directory)
                .setMemoryEnabled(cacheConfig.getDownloadConfig().memoryEnabled)
                .setEncryptEnabled(cacheConfig.getDownloadConfig().encryptor != null)
                .setEncryptor(cacheConfig.getDownloadConfig().encryptor)
                .build();

        tempCache = resourceCache.getConfig()
                .setDirectory(cacheConfig.getTempConfig().directory)
                .setMemoryEnabled(cacheConfig.getTempConfig().memoryEnabled)
                .setEncryptEnabled(cacheConfig.getTempConfig().encryptor != null)
                .setEncryptor(cacheConfig.getTempConfig().encryptor)
                .build();

        // Memory-only store under the fixed directory name "memory" with an LruMemoryCache of 200;
        // no disk cache or serializer is set.
        memoryCache = new CacheBase.Config()
                .setDirectory("memory")
                .setMemoryCache(new LruMemoryCache(200))
                .setMemoryEnabled(true)
                .build();

        // The configured directory name is resolved under the internal cache dir, and disk storage
        // goes through FileStore rather than ContextDiskCache.
        dataCache = new CacheBase.Config()
                .setDirectory(new File(context.getCacheDir().getAbsolutePath(), cacheConfig.getDataConfig().directory).getAbsolutePath())
                .setDiskEnabled(true)
                .setDiskCache(new FileStore())
                .setSerializer(new JavaSerializer())
                .setMemoryEnabled(cacheConfig.getDataConfig().memoryEnabled)
                .setEncryptEnabled(cacheConfig.getDataConfig().encryptor != null)
                .setEncryptor(cacheConfig.getDataConfig().encryptor)
                .build();
    }

    public CacheBase getResourceCache() {
        return resourceCache;
    }

    public CacheBase getDownloadCache() {
        return downloadCache;
    }

    public CacheBase getTempCache() {
        return tempCache;
    }

    public CacheBase getMemoryCache() {
        return memoryCache;
    }

    public CacheBase getDataCache() {
        return dataCache;
    }

    public CacheDirectories getExternalDirs() {
        // Created and initialised on the first call; initDirs(false) still falls back to internal
        // storage when external storage isn't mounted.
        if (externalDirs == null) {
            externalDirs = new CacheDirectories();
            externalDirs.initDirs(appContext, false);
        }
        return externalDirs;
    }

    public CacheDirectories getInternalDirs() {
        if (internalDirs == null) {
            internalDirs = new CacheDirectories();
            internalDirs.initDirs(appContext, true);
        }
        return internalDirs;
    }

    /**
     * 缓存大小
     *
     * @return 内部和外部缓存总大小
     */
    public long getTotalSize() {
        return getExternalDirs().getCacheSize() + getInternalDirs().getCacheSize();
    }

    /**
     * 业务数据大小
     *
     * @return 内部和外部数据总大小
     */
    public long getDataSize() {
        return getExternalDirs().getDataSize() + getInternalDirs().getDataSize();
    }

    /**
     * 清理内部和外部文件
     */
    public void clearCacheFiles() {
        // Both sides are cleared first, then createDirs remakes any missing directories so later
        // getters find them in place.
        getInternalDirs().clearCacheFiles();
        getExternalDirs().clearCacheFiles();
        getInternalDirs().createDirs();
        getExternalDirs().createDirs();
    }

    /**
     * 清理内部和外部业务数据
     */
    public void clearDataFiles() {
        // Uses the same clear-then-recreate order as clearCacheFiles, applied to the data
        // directories.
        getInternalDirs().clearDataFiles();
        getExternalDirs().clearDataFiles();
        getInternalDirs().createDirs();
        getExternalDirs().createDirs();
    }

}
