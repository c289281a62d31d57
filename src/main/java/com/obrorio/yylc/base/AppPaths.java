/*
 * Holds, as one shared static field, the folder path for images.
 */
package com.obrorio.yylc.base;

/**
 * Folder for cached and picked images; set when the application starts.
 */
public class AppPaths {
    public static String imageCacheDir = "";
}
