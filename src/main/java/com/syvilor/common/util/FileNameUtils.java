/*
 * The two string helpers search only for '/', so backslash paths are not split.
 * getPathWithoutExtension hands over to FileUtils.removeExtension, which splits on the platform
 * separator.
 */
package com.syvilor.common.util;

import java.io.File;

/** Parts of a file name: "/a/b.zip" has extension "zip", name without extension "b". */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }

    public static String getNameWithoutExtension(String path) {
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name with only a leading dot whole: ".bashrc" stays ".bashrc", though
        // getExtension gives "bashrc" for it.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getPathWithoutExtension(File file) {
        return FileUtils.removeExtension(file);
    }
}
