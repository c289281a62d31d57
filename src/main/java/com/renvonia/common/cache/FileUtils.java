/*
 * Holds static file and string helpers: recursive deletion, stream closing that ignores errors,
 * and hex MD5 hashing.
 */
package com.renvonia.common.cache;

import android.support.annotation.NonNull;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    /**
     * Depth-first: children are deleted before their parent, and the first failure stops the walk
     * and returns false, leaving the rest in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] files = file.list();
            // list() returns null when the directory cannot be read; that counts as failure.
            if (files == null) {
                return false;
            }
            for (int i = 0; i < files.length; i++) {
                if (!deleteRecursively(new File(file, files[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static void closeQuietly(OutputStream stream) {
        closeQuietly((Closeable) stream);
    }

    public static void closeQuietly(InputStream stream) {
        closeQuietly((Closeable) stream);
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and an IOException from close() is swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static String md5(@NonNull String string) {
        // Null, empty or whitespace-only input returns null instead of a hash.
        if (string == null || string.trim().length() == 0) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aByte : digest) {
                // Masking with 255 turns a signed byte such as -1 into 255, giving "ff"; a
                // one-digit result such as "a" is padded to "0a", so the hash is always 32 hex
                // characters.
                String byteStr = Integer.toHexString(255 & aByte);
                if (byteStr.length() == 1) {
                    byteStr = "0" + byteStr;
                }
                sb.append(byteStr);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
