/*
 * Treats an offline app as installed only when its folder holds www/index.html as a regular file,
 * checked against the app path AppInfo gives for the id.
 */
package com.zennevo.appcontainer.business;

import android.content.Context;

import com.zennevo.appcontainer.info.AppInfo;

import java.io.File;

/** Whether an offline app (a folder of pages under the container's app path) is there. */
public final class PluginInstallChecker {

    private PluginInstallChecker() {
    }

    public static boolean isInstalled(Context context, String appId) {
        // A null or empty id counts as not installed without touching the disk.
        return appId != null && appId.length() > 0
                && new File(AppInfo.getAppPath(context, appId), "www" + File.separator + "index.html").isFile();
    }

    /** An app that is not there has to be fetched. */
    public static boolean shouldUpdate(Context context, String appId) {
        // The plain negation of isInstalled, so an installed app is never reported as needing an
        // update.
        return !isInstalled(context, appId);
    }
}
