/*
 * Two static helpers: one checks whether external storage is mounted, the other posts a fixed
 * String on the default EventBus so subscribers learn that the network changed.
 */
package com.obrorio.yylc.utility;

import android.os.Environment;

import de.greenrobot.event.EventBus;

/**
 * External storage state, and the app-wide notice that the network connection changed.
 */
public class StorageUtil {
    /** Posted on the event bus when the connection comes, goes or moves between Wi-Fi and mobile. */
    public static final String EVENT_NETWORK_CHANGED = "event_network_changed";

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void notifyNetworkChanged() {
        // Subscribers receive this String constant itself as the event, so they must compare it by
        // value.
        EventBus.getDefault().post(EVENT_NETWORK_CHANGED);
    }
}
