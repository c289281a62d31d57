/*
 * A process-wide singleton: once init registers it with the Application, it records each activity
 * on creation and removes it on destruction. The list holds weak references, so it never keeps an
 * activity alive. All list access is synchronized. getCurrentActivity returns the most recently
 * created activity that is still referenced, whichever activity is actually resumed.
 */
package com.syvilor.common.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The app's open activities, newest last; fed by the application once {@link #init} ran. */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<WeakReference<Activity>> stack = new ArrayList<WeakReference<Activity>>();
    private boolean registered;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        // The flag makes repeated init calls register the callbacks only once.
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized Activity getCurrentActivity() {
        // Walks from the newest end, skipping cleared references; returns null when none remain.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(new WeakReference<Activity>(activity));
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            // Cleared references are pruned in the same pass.
            if (a == null || a == activity) {
                stack.remove(i);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
}
