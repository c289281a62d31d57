/*
 * Reads the device's images from MediaStore, newest first, and keeps two static selection lists
 * guarded by the class lock. loadBuckets groups rows by bucket id in insertion order, so albums
 * follow their newest image. loadBucketImages lists one album's file paths. sCached is the working
 * copy the picker screens replace and read. commitSelectedImages copies the final choice into
 * sCommitted and empties sCached; sCommitted stays null until the first commit.
 */
package org.bellavan.imagepick;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's images by album, and the picker's selection: a working copy the screens share
 * while picking (cache) and the selection confirmed at the end (commit).
 */
public final class ImageRepository {

    /**
     * Callers read columns by index: 0 is the bucket id, 1 the album name, 2 the file path.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};

    private static final ArrayList<ImageItem> sCached = new ArrayList<ImageItem>();
    /**
     * Null means no committed pick, as opposed to an empty one.
     */
    private static ArrayList<ImageItem> sCommitted;

    private ImageRepository() {
    }

    /**
     * A failing query, for example a SecurityException when storage access is not granted, is
     * logged and turned into null. Both loaders treat null as no rows.
     */
    private static Cursor query(Context context, String selection, String[] args) {
        try {
            return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            ImageLogger.log("image query failed: " + e);
            return null;
        }
    }

    /** Albums, in the order of their newest image. */
    public static List<ImageBucket> loadBuckets(Context context) {
        Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        Cursor c = query(context, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String id = c.getString(0);
                    ImageBucket bucket = buckets.get(id);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketId = id;
                        // A missing album name becomes the empty string, so rows always have text.
                        bucket.bucketName = c.getString(1) == null ? "" : c.getString(1);
                        // Because rows are sorted by DATE_ADDED descending, the first row seen for
                        // an album is its newest image.
                        bucket.coverPath = c.getString(2);
                        buckets.put(id, bucket);
                    }
                    // Example: rows A, B, A give albums A with count 2 and B with count 1, in that
                    // order.
                    bucket.count++;
                }
            } finally {
                c.close();
            }
        }
        return new ArrayList<ImageBucket>(buckets.values());
    }

    public static List<ImageItem> loadBucketImages(Context context, String bucketId) {
        List<ImageItem> images = new ArrayList<ImageItem>();
        Cursor c = query(context, MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId});
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.imagePath = c.getString(2);
                    // No separate thumbnail is looked up; the grid loads the full file path.
                    item.thumbPath = item.imagePath;
                    images.add(item);
                }
            } finally {
                c.close();
            }
        }
        return images;
    }

    public static synchronized void cacheImages(Context context, List<ImageItem> images) {
        // Passing sCached itself would clear it before copying, which would leave it empty.
        if (images != sCached) {
            sCached.clear();
            sCached.addAll(images);
        }
    }

    public static synchronized List<ImageItem> getCachedImages(Context context) {
        // A copy, so callers can change their list without touching the shared one.
        return new ArrayList<ImageItem>(sCached);
    }

    public static synchronized void clearCachedImages(Context context) {
        sCached.clear();
    }

    /** The picking is done: the selection becomes the result, the working copy is dropped. */
    public static synchronized void commitSelectedImages(Context context, List<ImageItem> images) {
        sCommitted = new ArrayList<ImageItem>(images);
        sCached.clear();
    }

    static synchronized List<ImageItem> getCommittedImages() {
        // Null passes through to signal no pick; otherwise the caller gets a copy.
        return sCommitted == null ? null : new ArrayList<ImageItem>(sCommitted);
    }

    static synchronized void clearCommittedImages() {
        sCommitted = null;
    }

    /** Removes the entry of the same image (same path). */
    public static void removeSelectedImage(List<ImageItem> images, ImageItem item) {
        images.remove(item);
    }
}
