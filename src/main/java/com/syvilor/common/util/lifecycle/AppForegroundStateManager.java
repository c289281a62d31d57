/*
 * Counts the app's started activities to tell whether any of them is on screen, and notifies
 * listeners only when that count crosses between zero and one. Once init registers the single
 * instance with the Application, the platform calls onActivityStarted and onActivityStopped. These
 * change the shared counter under the instance lock and notify listeners after releasing it.
 * getState reads the same counter, so it reports NOT_IN_FOREGROUND until a start has been seen.
 */
package com.syvilor.common.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether any of the app's activities is on screen, and who wants to hear when that changes;
 * fed by the application once {@link #init} ran.
 */
public final class AppForegroundStateManager implements Application.ActivityLifecycleCallbacks {

    public enum AppForegroundState {
        IN_FOREGROUND, NOT_IN_FOREGROUND
    }

    public interface OnAppForegroundStateChangeListener {
        void onAppForegroundStateChange(AppForegroundState newState);
    }

    private static final AppForegroundStateManager INSTANCE = new AppForegroundStateManager();
    private final List<OnAppForegroundStateChangeListener> listeners = new ArrayList<OnAppForegroundStateChangeListener>();
    /**
     * Number of activities seen in onActivityStarted and not yet in onActivityStopped; the guarded
     * decrement keeps it from going below zero.
     */
    private int started;
    /**
     * Guards against registering twice, so a second init, even with another Application, is
     * ignored.
     */
    private boolean registered;

    public static AppForegroundStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized void addListener(OnAppForegroundStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Forgets every listener. */
    public synchronized void release() {
        listeners.clear();
    }

    public synchronized AppForegroundState getState() {
        return started > 0 ? AppForegroundState.IN_FOREGROUND : AppForegroundState.NOT_IN_FOREGROUND;
    }

    /**
     * Listeners are copied under the lock so that a listener may call addListener or release
     * during its callback without disturbing the loop, and callbacks run without holding the lock.
     */
    private void notifyListeners(AppForegroundState state) {
        List<OnAppForegroundStateChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<OnAppForegroundStateChangeListener>(listeners);
        }
        for (OnAppForegroundStateChangeListener l : copy) {
            l.onAppForegroundStateChange(state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean changed;
        synchronized (this) {
            // True only when the count goes from 0 to 1; a second activity starting before the
            // first stops takes it from 1 to 2 and notifies nothing.
            changed = started++ == 0;
        }
        if (changed) {
            notifyListeners(AppForegroundState.IN_FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean changed;
        synchronized (this) {
            // A stop with no matching start leaves the count at 0 instead of making it negative;
            // only the step from 1 to 0 notifies.
            changed = started > 0 && --started == 0;
        }
        if (changed) {
            notifyListeners(AppForegroundState.NOT_IN_FOREGROUND);
        }
    }

    /**
     * The interface requires the remaining callbacks; only start and stop affect the state.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
