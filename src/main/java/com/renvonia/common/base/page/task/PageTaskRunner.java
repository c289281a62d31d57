/*
 * Runs a Task's execute on a shared background pool and posts the outcome to the main thread:
 * onResult with the returned value, or onError with the thrown exception. The pool and the
 * main-thread Handler are static, so every page shares them.
 */
package com.renvonia.common.base.page.task;

import android.os.Handler;
import android.os.Looper;

import com.syvilor.common.taskscheduler.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs a page's background work: the task's execute off the main thread, its onResult or onError
 * back on it.
 */
public class PageTaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and makes new ones when all are busy. Its threads are
     * daemons, so they do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "page-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** @param name what the task is, for the thread's name while it runs */
    public static void execute(final String name, final Task task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Renamed on every run because pooled threads are reused; for example, the name
                // "load" gives "page-task load".
                Thread.currentThread().setName("page-task " + name);
                try {
                    final Object result = task.execute();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onResult(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onError(e);
                        }
                    });
                }
            }
        });
    }
}
