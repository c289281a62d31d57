/*
 * Chooses a root folder in init and sets the cache folder and the image cache folder under it;
 * getApkFile then builds on cacheDir.
 */
package com.obrorio.yylc.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes to: the image/guide cache and the downloaded update apk.
 */
public class StoragePaths {
    /**
     * Set by init, which must run before getApkFile uses it.
     */
    public static String cacheDir = "";

    static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        // Falls back to internal files when the external files folder is missing or external
        // storage isn't mounted.
        if (root == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getFilesDir();
        }
        cacheDir = new File(root, "cache").getAbsolutePath();
        AppPaths.imageCacheDir = new File(root, "images").getAbsolutePath();
    }

    /** The file the update download is written to. */
    public static File getApkFile() {
        File dir = new File(cacheDir);
        // Creates the folder on first use so the download can be written into it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "yylc_update.apk");
    }
}
