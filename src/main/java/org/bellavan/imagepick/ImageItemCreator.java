/*
 * Parcelable creator that rebuilds ImageItem objects through ImageItem's parcel constructor and
 * makes typed arrays of them.
 */
package org.bellavan.imagepick;

import android.os.Parcel;
import android.os.Parcelable;

class ImageItemCreator implements Parcelable.Creator<ImageItem> {

    @Override
    public ImageItem createFromParcel(Parcel in) {
        return new ImageItem(in);
    }

    @Override
    public ImageItem[] newArray(int size) {
        return new ImageItem[size];
    }
}
