/*
 * BaseActivity.registerFinishReceiver registers one per call; any broadcast that matches its
 * filter closes the screen, whatever the action.
 */
package com.obrorio.yylc.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when a close broadcast arrives.
 */
public class FinishReceiver extends BroadcastReceiver {
    private final Activity activity;

    public FinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
