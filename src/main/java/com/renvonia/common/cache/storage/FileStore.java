/*
 * Keeps each byte entry as a file inside a folder given by the group path. The file name is the
 * FileUtils.md5 value of the key, so any key string maps to a usable file name. Every method is
 * synchronized on the store instance, so reads and writes through one store do not interleave. I/O
 * failures are logged and reported as null or false, not thrown.
 */
package com.renvonia.common.cache.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.cache.FileUtils;
import com.renvonia.common.cache.log.CacheLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * persist the data to file
 *
 *
 */
public class FileStore implements ByteStore {

    @Override
    public synchronized byte[] get(@NonNull String group, @NonNull String cacheKey) {
        // The group is used directly as a directory path, so callers pass a full folder path
        // rather than a short name.
        File cachedFile = new File(group, FileUtils.md5(cacheKey));
        if (cachedFile.exists()) {
            FileInputStream fileInputStream = null;
            try {
                // The whole file is read into one array sized from its length.
                byte[] fileBytes = new byte[(int) cachedFile.length()];
                fileInputStream = new FileInputStream(cachedFile);
                fileInputStream.read(fileBytes);
                return fileBytes;
            } catch (IOException e) {
                CacheLog.get().error("read cached file error , path = %s , key = %s", group, cacheKey);
            } finally {
                FileUtils.closeQuietly(fileInputStream);
            }
        } else {
            CacheLog.get().debug("not find cached file , path = %s , key = %s", group, cacheKey);
        }
        return null;
    }

    @Override
    public synchronized boolean put(@NonNull String group, @NonNull String cacheKey, @Nullable byte[] data) {
        File cacheFolder = new File(group);
        if (!cacheFolder.exists()) {
            // Missing parent folders are created first. The result is not checked, so a failed
            // mkdirs surfaces as an IOException when the file is opened below.
            cacheFolder.mkdirs();
        }
        File cachedFile = new File(group, FileUtils.md5(cacheKey));
        FileOutputStream fileOutputStream = null;
        try {
            // Null data writes nothing and returns false, and any earlier file for this key is
            // left in place.
            if (data == null) {
                return false;
            }
            fileOutputStream = new FileOutputStream(cachedFile);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            return true;
        } catch (IOException e) {
            CacheLog.get().error("write cached file error , path = %s , key = %s", group, cacheKey);
            return false;
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
    }

    @Override
    public synchronized boolean remove(@NonNull String group, @NonNull String cacheKey) {
        File cachedFile = new File(group, FileUtils.md5(cacheKey));
        // A missing file counts as already removed, so removal reports success.
        if (cachedFile.exists()) {
            return cachedFile.delete();
        }
        return true;
    }

    @Override
    public synchronized boolean clear(@NonNull String group) {
        File cachedFolder = new File(group);
        if (cachedFolder.exists()) {
            return FileUtils.deleteRecursively(cachedFolder);
        }
        return true;
    }
}
