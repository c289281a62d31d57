/*
 * Holds a set of open event names plus three lists of close callbacks, one per dialog kind, all
 * guarded by the instance lock. onEvent and the three close methods change the set, and each close
 * method also empties its own list without calling it. reset empties everything, then calls each
 * saved callback once.
 */
package com.zennevo.appkit.event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the app's event dialogs (promotion, version update, session timeout) to one at a time:
 * a dialog says when it opens and closes; a reset closes every open one.
 */
public final class EventStateManager {

    private static final EventStateManager INSTANCE = new EventStateManager();

    /**
     * A set, so opening the same event twice still needs only one close to clear it.
     */
    private final Set<String> openEvents = new HashSet<String>();
    private final List<EventObserver> observers = new ArrayList<EventObserver>();
    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private final List<EventStateListener> stateListeners = new ArrayList<EventStateListener>();

    public static EventStateManager getInstance() {
        return INSTANCE;
    }

    /** An event dialog opens. */
    public synchronized void onEvent(String event) {
        // The name is only recorded and nothing here refuses a second dialog, so callers check
        // isDialogAllowed first.
        openEvents.add(event);
    }

    /** True when no event dialog is open. */
    public synchronized boolean isDialogAllowed() {
        return openEvents.isEmpty();
    }

    public synchronized void addObserver(EventObserver observer) {
        observers.add(observer);
    }

    public synchronized void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public synchronized void register(EventStateListener listener) {
        stateListeners.add(listener);
    }

    /** The version dialog closed. */
    public synchronized void removeObserver(String event) {
        openEvents.remove(event);
        // Clears every observer, not only those tied to this event.
        observers.clear();
    }

    /** The timeout dialog closed. */
    public synchronized void clearEvent(String event) {
        openEvents.remove(event);
        listeners.clear();
    }

    /** The promotion dialog closed. */
    public synchronized void finishEvent(String event) {
        openEvents.remove(event);
        stateListeners.clear();
    }

    /** Closes every open event dialog. */
    public void reset() {
        List<EventObserver> o;
        List<EventListener> l;
        List<EventStateListener> s;
        // Copies and clears under the lock, then calls out after releasing it. Callbacks may
        // therefore call back into this manager, or add entries, without disturbing these loops.
        synchronized (this) {
            o = new ArrayList<EventObserver>(observers);
            l = new ArrayList<EventListener>(listeners);
            s = new ArrayList<EventStateListener>(stateListeners);
            observers.clear();
            listeners.clear();
            stateListeners.clear();
            openEvents.clear();
        }
        // Observers are called first, then listeners, then state listeners.
        for (EventObserver x : o) {
            x.onEvent();
        }
        for (EventListener x : l) {
            x.onEventTriggered();
        }
        for (EventStateListener x : s) {
            x.onEventClose();
        }
    }
}
