/*
 * Lazily created singleton whose track call only writes the event id to the Android log at info
 * level.
 */
package com.renvonia.module.base.statistics;

import android.content.Context;
import android.util.Log;

/** Counts the user's taps on tracked controls by event id (written to the log). */
public class Tracker {
    private static Tracker instance;

    public static synchronized Tracker get(Context context) {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void track(String eventId) {
        Log.i("Tracker", "event " + eventId);
    }
}
