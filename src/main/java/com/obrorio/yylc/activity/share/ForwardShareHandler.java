/*
 * Overrides dispatchMessage rather than handleMessage, so any message or posted runnable only
 * triggers the invalidate and its callback never runs.
 */
package com.obrorio.yylc.activity.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/** Redraws the share screen's decor view once the grid is in place. */
public class ForwardShareHandler extends Handler {
    private final Activity activity;

    public ForwardShareHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        activity.getWindow().getDecorView().invalidate();
    }
}
