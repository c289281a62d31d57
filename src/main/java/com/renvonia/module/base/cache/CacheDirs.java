/*
 * Builds one CacheManager when the class is first used and exposes its data cache and internal
 * directories as static fields. The manager takes AppContextHolder's context at that moment, so
 * this class must not be touched before AppContextHolder.init.
 */
package com.renvonia.module.base.cache;

import com.renvonia.common.base.cache.CacheDirectories;
import com.renvonia.common.base.cache.CacheManager;
import com.renvonia.common.base.cache.CacheOptions;
import com.renvonia.common.cache.CacheBase;
import com.renvonia.module.base.AppContextHolder;

/**
 * The modules' caches, made on first use from the application context: the object cache kept on
 * disk in the cache dir, and the directories for downloaded files.
 */
public class CacheDirs {
    private static final CacheManager MANAGER = new CacheManager(AppContextHolder.getContext(), new CacheManager.CacheConfig() {
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public CacheOptions getResourceConfig() {
            return new CacheOptions("resource", false, null);
        }

        @Override
        public CacheOptions getDownloadConfig() {
            return new CacheOptions("download", false, null);
        }

        @Override
        public CacheOptions getTempConfig() {
            return new CacheOptions("temp", false, null);
        }

        @Override
        public CacheOptions getDataConfig() {
            // Of the four configs, only this data config passes true.
            return new CacheOptions("data", true, null);
        }
    });

    /**
     * Both fields come from the single manager above, created during the same class
     * initialisation.
     */
    public static final CacheBase cache = MANAGER.getDataCache();

    public static final CacheDirectories fileCache = MANAGER.getInternalDirs();
}
