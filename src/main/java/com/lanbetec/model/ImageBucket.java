/*
 * Plain data holders with public fields and no logic; ImageItem is an inner, not static, class, so
 * creating one needs an ImageBucket instance.
 */
package com.lanbetec.model;

/** An album: its id, name, newest picture's path and picture count. */
public class ImageBucket {

    public String bucketId;
    public String bucketDisplayName;
    public String bucketPath;
    public int count;

    /** A picture of an album, picked or not, with its place in the pick order. */
    public class ImageItem {
        public String path;
        public boolean selected;
        public int number;
    }
}
