/*
 * Picasso transformation that cuts the centered square out of a picture and paints it through a
 * circle onto a new ARGB bitmap. Example: a 300 by 200 source gives size 200, a crop starting at x
 * 50, y 0, and a circle of radius 100. The source and the square are recycled once they are no
 * longer needed. The key "circle" is what Picasso uses to tell this result apart in its cache.
 */
package org.bellavan.imagepick;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Crops a picture to the largest centered circle (avatars). */
public class CircularTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // Bitmap.createBitmap may return the source itself when the crop covers all of it.
        // Recycling the source then would destroy the square still in use.
        if (squared != source) {
            source.recycle();
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
