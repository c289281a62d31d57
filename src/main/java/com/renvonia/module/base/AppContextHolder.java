/*
 * A static holder filled once by init from the application. It keeps the application context and
 * follows activity lifecycle callbacks to remember the latest activity created or resumed. Until
 * init runs, getContext returns null and isDebug is false.
 */
package com.renvonia.module.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The application context of the modules, whether the app is a debug build, and the activity in
 * front (for routes opened without one).
 */
public class AppContextHolder {
    public static Context context;
    /**
     * Weak, so the remembered activity can still be collected once it is gone.
     */
    private static WeakReference<Activity> topActivity;

    public static void init(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on create as well as on resume, so an activity counts as in front even
                // before it resumes.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one remembered; destroying an
                // older one behind it keeps the current reference.
                if (topActivity != null && topActivity.get() == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public static boolean isDebug() {
        // Reads the debuggable flag of the installed app rather than a build constant.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
