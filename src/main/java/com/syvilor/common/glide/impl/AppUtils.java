/*
 * Helpers for running work on the main thread and for finding the current process. One Handler
 * bound to the main Looper backs post, postDelayed and removeCallbacks. isOtherProcess compares
 * the process name found by getCurrentProcessName with the package name.
 */
package com.syvilor.common.glide.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AppUtils {
    /**
     * Created when the class loads, so it can be used from any thread, because it is bound to the
     * main Looper and not the caller's.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Compares Looper identity. A thread that has no Looper gets null from myLooper, so the result
     * is false there.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(final Runnable task, long delayMillis) {
        // Each call posts a new wrapper, and any Throwable the task throws is swallowed, so the
        // main thread does not crash.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    // failures of the delayed task are ignored
                }
            }
        }, delayMillis);
    }

    /**
     * Handler matches by the posted instance, so this removes runnables passed to post.
     */
    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Returns true when the current process is not the one named after the package.
     */
    public static boolean isOtherProcess(Context context) {
        String currentProcessName = getCurrentProcessName(context);
        // A null name is unequal to the package name, so it counts as another process. A process
        // named package plus ":remote" also gives true.
        if (TextUtils.equals(currentProcessName, context.getPackageName())) {
            return false;
        }
        return true;
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        // Reached when there is no ActivityManager or no entry has this pid.
        return null;
    }
}
