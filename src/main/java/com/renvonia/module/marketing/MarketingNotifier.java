/*
 * Contract for showing a marketing notification, either with a given content intent or with a
 * default one.
 */
package com.renvonia.module.marketing;

import android.app.PendingIntent;
import android.content.Context;

public interface MarketingNotifier {
    void showNotification(Context context, PendingIntent contentIntent);
    void showDefaultNotification(Context context);
}
