/*
 * Has only a success method; the bitmap argument is annotated non-null.
 */
package com.renvonia.common.base.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Gets a decoded bitmap from ImageLoader.loadBitmap; a failed load calls nothing.
 */
public interface BitmapCallback {
    void onLoaded(@NonNull Bitmap bitmap);
}
