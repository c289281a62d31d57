/*
 * Lays out and creates five app directories on external or internal storage: resource, download
 * and temp for cache, plus data and data/resource for files. initDirs must run first, since every
 * path is null until then. The resource, data and checked getters also create the file they
 * return, while the download and temp getters only build the path. Size and clear methods cover
 * either the three cache directories or the data directory.
 */
package com.renvonia.common.base.cache;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvilor.common.util.FileUtils;
import com.syvilor.common.util.StringUtils;

import java.io.File;

/**
 * 存储目录，存取文件的对象。
 */
public class CacheDirectories {

    private String resourceDir;
    private String downloadDir;
    private String tempDir;
    private String dataDir;
    private String dataResourceDir;

    public void initDirs(Context context, boolean isInternal) {
        // External storage is used only when internal isn't requested and the storage state is
        // MEDIA_MOUNTED; otherwise all paths go to internal storage.
        if (!isInternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            resourceDir = context.getExternalCacheDir() + File.separator + "resource";
            downloadDir = context.getExternalCacheDir() + File.separator + "download";
            tempDir = context.getExternalCacheDir() + File.separator + "temp";
            // The data directory sits under the files dir rather than the cache dir, so
            // getCacheSize and clearCacheFiles don't touch it.
            dataDir = context.getExternalFilesDir("data").getAbsolutePath();
        } else {
            resourceDir = context.getCacheDir() + File.separator + "resource";
            downloadDir = context.getCacheDir() + File.separator + "download";
            tempDir = context.getCacheDir() + File.separator + "temp";
            dataDir = new File(context.getFilesDir(), "data").getAbsolutePath();
        }
        dataResourceDir = dataDir + File.separator + "resource";
        createDirs();
    }

    /**
     * Makes any missing directory and leaves existing ones; CacheManager calls it again after
     * clearing.
     */
    public void createDirs() {
        FileUtils.createOrExistsDir(resourceDir);
        FileUtils.createOrExistsDir(downloadDir);
        FileUtils.createOrExistsDir(tempDir);
        FileUtils.createOrExistsDir(dataDir);
        FileUtils.createOrExistsDir(dataResourceDir);
    }

    public File getResourceFile(String name) {
        File file = new File(resourceDir, name);
        FileUtils.createOrExistsFile(file);
        return file;
    }

    public File getResourceFileChecked(String name) {
        File file = getResourceFile(name);
        FileUtils.createOrExistsFile(file);
        return file;
    }

    public File getDataFile(String name) {
        File file = new File(dataDir, name);
        FileUtils.createOrExistsFile(file);
        return file;
    }

    public File getDataResourceFile(String name) {
        File file = new File(dataResourceDir, name);
        FileUtils.createOrExistsFile(file);
        return file;
    }

    public File getDataFileChecked(String name) {
        File file = getDataFile(name);
        FileUtils.createOrExistsFile(file);
        return file;
    }

    public File getDownloadFile(@Nullable String name) {
        // A null or empty name returns the download directory itself, and nothing is created on
        // disk.
        if (StringUtils.isEmpty(name)) {
            return new File(downloadDir);
        }
        return new File(downloadDir, name);
    }

    /**
     * Returns false only when deleteFile throws; the exception is swallowed.
     */
    public boolean deleteDownloadFile(@NonNull String fileName) {
        try {
            FileUtils.deleteFile(new File(downloadDir, fileName));
            return true;
        } catch (Exception e) {
            // 删除失败时返回false
        }
        return false;
    }

    public File getTempFile(@Nullable String name) {
        if (StringUtils.isEmpty(name)) {
            return new File(tempDir);
        }
        return new File(tempDir, name);
    }

    public File getTempFileChecked(String name) {
        File file = getTempFile(name);
        FileUtils.createOrExistsFile(file);
        return file;
    }

    /**
     * 返回resource、download、temp目录下所有文件大小
     */
    /** A directory of that name under the resource directory, made if missing. */
    public File getDir(String name) {
        File dir = new File(resourceDir, name);
        FileUtils.createOrExistsDir(dir.getAbsolutePath());
        return dir;
    }

    /**
     * Sums the three cache directories; the data directory is counted separately by getDataSize.
     */
    public long getCacheSize() {
        return FileUtils.getDirLength(new File(resourceDir))
                + FileUtils.getDirLength(new File(downloadDir))
                + FileUtils.getDirLength(new File(tempDir));
    }

    public long getDataSize() {
        return FileUtils.getDirLength(new File(dataDir));
    }

    /**
     * 清除resource、download、temp目录和子目录内的所有文件
     */
    public void clearCacheFiles() {
        FileUtils.deleteFilesInDir(new File(resourceDir));
        FileUtils.deleteFilesInDir(new File(downloadDir));
        FileUtils.deleteFilesInDir(new File(tempDir));
    }

    public void clearDataFiles() {
        FileUtils.deleteFilesInDir(new File(dataDir));
    }

}
