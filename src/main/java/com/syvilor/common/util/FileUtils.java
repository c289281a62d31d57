/*
 * Wraps java.io.File calls so that most helpers answer with a boolean or a length instead of
 * throwing, and treat null as nothing to do. delete and deleteFilesInDir call each other to clear
 * a tree from the bottom up. getDirLength walks the tree the same way, summing file lengths.
 */
package com.syvilor.common.util;

import java.io.File;
import java.io.IOException;

/** Files and folders: make, measure, empty and delete. */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean createOrExistsDir(String path) {
        return path != null && createOrExistsDir(new File(path));
    }

    public static boolean createOrExistsDir(File dir) {
        // If a plain file already holds the path, mkdirs fails, so the result is false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing folder of that name gives false rather than a new file.
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // Children go first because File.delete removes only empty folders.
        return file.isDirectory() ? deleteFilesInDir(file) && file.delete() : file.delete();
    }

    public static boolean deleteFile(File file) {
        // Unlike delete, an existing folder gives false and is left in place.
        return file == null || !file.exists() || (file.isFile() && file.delete());
    }

    /** Empties a folder, keeping the folder. */
    public static boolean deleteFilesInDir(File dir) {
        // A null or missing dir, or one that is not a folder, lists as null and counts as emptied.
        File[] children = dir == null ? null : dir.listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                // &= keeps deleting after a failure and reports false if any child failed.
                ok &= delete(child);
            }
        }
        return ok;
    }

    /** Bytes a folder holds, counting its subfolders. */
    public static long getDirLength(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        long length = 0;
        if (children != null) {
            for (File child : children) {
                length += child.isDirectory() ? getDirLength(child) : child.length();
            }
        }
        return length;
    }

    /** The file's path without its extension ("/a/b.zip" gives "/a/b"). */
    public static String removeExtension(File file) {
        String path = file.getPath();
        int dot = path.lastIndexOf('.');
        // The dot must come after the last separator: "/a.b/c" is returned unchanged.
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }
}
