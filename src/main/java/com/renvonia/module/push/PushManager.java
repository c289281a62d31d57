/*
 * Process-wide entry point that starts the push client with the application context.
 */
package com.renvonia.module.push;

import android.app.Activity;

/** Registers the device for push messages through the app's push client. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        // Uses the application context so the push client does not hold on to the activity; every
        // call creates a new client object.
        new com.obrorio.yylc.busi.push.PushManager().init(activity.getApplicationContext());
    }
}
