/*
 * Holds a static fixed-size thread pool for background work and a Handler for posting back to the
 * main thread. Both are created by init, which CacheBase.init calls and which must run first.
 */
package com.renvonia.common.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static ExecutorService executor;
    private static Handler mainHandler;

    /**
     * Fails fast when init has not run yet.
     */
    private static ExecutorService executor() {
        if (executor != null) {
            return executor;
        }
        throw new NullPointerException("please call Cache.init() first.");
    }

    public static void init(int threads) {
        executor = Executors.newFixedThreadPool(threads);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void execute2(Runnable runnable) {
        executor().execute(runnable);
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
