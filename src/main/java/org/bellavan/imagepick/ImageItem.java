/*
 * Parcelable model of one picture: a thumbnail path, a full image path and a selection flag.
 * writeToParcel and the Parcel constructor use the same order, two strings then one byte. CREATOR,
 * an ImageItemCreator, lets lists of items travel in Bundles and Intents.
 */
package org.bellavan.imagepick;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片数据模型
 */
public class ImageItem implements Parcelable {

    public String thumbPath = null;
    public String imagePath = null;

    public boolean selected = false;

    ImageItem(Parcel in) {
        thumbPath = in.readString();
        imagePath = in.readString();
        // The flag is stored as one byte, 1 for true and 0 for false.
        selected = in.readByte() != 0;
    }

    public ImageItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (imagePath == null) {
            return o == null;
        } else {
            if (o instanceof ImageItem) {
                return imagePath.equals(((ImageItem) o).imagePath);
            } else {
                return super.equals(o);
            }
        }
    }

    @Override
    public String toString() {
        return "imagePath -- " + imagePath + "  isSelected -- " + selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbPath);
        dest.writeString(imagePath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<ImageItem> CREATOR = new ImageItemCreator();
}
