/*
 * Helpers for running work on the Android main thread through one shared Handler bound to the main
 * Looper, plus checks of the current process name. post and postDelayed queue tasks on that
 * Looper, and only postDelayed keeps a task's exception from propagating.
 */
package com.syvilor.common.web.dispatch.e;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class ThreadUtils {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 是否是UI线程
     *
     * @return true 是UI线程 false 不是
     */

    public static boolean isMainThread() {
        // Compares Loopers, so a background thread without a Looper gets null and counts as not
        // main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程顺序执行异步任务
     */

    public static void post(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    /**
     * 将某异步任务过一定时间在主线程中执行
     *
     * @param task  异步回调任务
     * @param delay 异步回调间隔 ms
     */
    public static void postDelayed(final Runnable task, long delay) {
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable th) {
                    th.printStackTrace();//防止task异常导致主线程crash
                }
            }
        }, delay);
    }

    /**
     * 删除主线程异步任务
     */
    public static void removeCallbacks(Runnable task) {
        MAIN_HANDLER.removeCallbacks(task);
    }


    /**
     * 当前进程是否是其他进程( 非主进程, 主进程包名==进程名)
     */
    public static boolean isOtherProcess(Context context) {
        // A null process name never equals the package name, so a process whose name can't be
        // found counts as other.
        String currentProcessName = getCurrentProcessName(context);
        String packageName = context.getPackageName();
        return !TextUtils.equals(currentProcessName, packageName);
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            // Scans the running processes for this pid; returns null when the service is missing
            // or no entry matches.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
