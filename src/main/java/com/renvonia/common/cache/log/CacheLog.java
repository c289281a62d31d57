/*
 * Static logging gate for the cache code. Callers reach the single instance through get(), and
 * each call is forwarded only while a static Logger is set. Setting or clearing that Logger
 * affects every caller at once.
 */
package com.renvonia.common.cache.log;

/**
 * Holds the logger given to CacheBase.init; without one every call is dropped.
 */
public class CacheLog {
    private static final CacheLog INSTANCE = new CacheLog();
    private static Logger logger;

    public static void setLogger(Logger logger) {
        CacheLog.logger = logger;
    }

    public static boolean isEnabled() {
        return logger != null;
    }

    public static CacheLog get() {
        return INSTANCE;
    }

    public void log(String message, Object... args) {
        debug(message, args);
    }

    public void debug(String message, Object... args) {
        if (logger != null) {
            logger.debug(message, args);
        }
    }

    public void error(String message, Object... args) {
        if (logger != null) {
            logger.error(message, args);
        }
    }
}
