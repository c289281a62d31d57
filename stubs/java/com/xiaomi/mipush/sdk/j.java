package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Xiaomi MiPush's PushMessageReceiver (obfuscated name j); MiPush is served by no
 * registry. Without the push service nothing is ever received.
 */
public abstract class j extends BroadcastReceiver {

    /**
     * Empty, so none of the callbacks below is ever called; MiPush's receiver hands each broadcast
     * on to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, f command) {
    }

    public void onNotificationMessageClicked(Context context, g message) {
    }

    public void onNotificationMessageArrived(Context context, g message) {
    }
}
