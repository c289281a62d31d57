/*
 * Album record filled by ImageRepository.loadBuckets and passed between components as a
 * Parcelable. The parcel constructor must read the fields in the same order writeToParcel writes
 * them: id, name, count, cover path. CREATOR is the static field Android looks up to rebuild
 * instances and arrays from a parcel.
 */
package org.bellavan.imagepick;

import android.os.Parcel;
import android.os.Parcelable;

/** An album: the images of one folder. */
public class ImageBucket implements Parcelable {

    public String bucketId;
    public String bucketName;
    /** Number of images and the newest one's path, for the list row. */
    public int count;
    public String coverPath;

    public ImageBucket() {
    }

    ImageBucket(Parcel in) {
        bucketId = in.readString();
        bucketName = in.readString();
        count = in.readInt();
        coverPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeInt(count);
        dest.writeString(coverPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBucket> CREATOR = new Creator<ImageBucket>() {
        @Override
        public ImageBucket createFromParcel(Parcel in) {
            return new ImageBucket(in);
        }

        @Override
        public ImageBucket[] newArray(int size) {
            return new ImageBucket[size];
        }
    };
}
