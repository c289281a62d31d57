/*
 * Holds one process-wide static flag that turns caching on or off; it stays true until setEnabled
 * changes it.
 */
package com.renvonia.common.cache.config;

/**
 * App-wide switch set by CacheManager from its CacheConfig.
 */
public class CacheSettings {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        CacheSettings.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
