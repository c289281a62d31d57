/*
 * Reads the "CHANNEL" entry from this app's own manifest meta-data and returns it as text, or an
 * empty string when the entry, the meta-data block or the package lookup is missing.
 */
package com.renvonia.module.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel of this build: the manifest's meta-data "CHANNEL", empty when absent.
 */
public class ChannelUtil {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            // String.valueOf keeps a value that is not text readable: a numeric meta-data value
            // such as 3 comes back as "3".
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
