/*
 * A Glide Transformation that cuts the largest centred square out of a bitmap, draws it as an
 * anti-aliased circle onto a pooled ARGB_8888 bitmap, and can add a ring border. The
 * two-argument-plus-context constructor takes the pool from Glide and sets the border. The
 * pool-only constructor leaves the stroke width at 0, so no border is drawn. The result is wrapped
 * in a BitmapResource tied to the same pool.
 */
package com.renvonia.module.mine.account.manage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CircleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    private int strokeWidth;//边框大小
    private int strokeColor;//边框颜色

    public CircleTransformation(Context context, int strokeWidth, int strokeColor) {
        // Reads the pool from the Glide instance for this context before the border values are
        // set.
        this(Glide.get(context).getBitmapPool());
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    public CircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The square side is the shorter edge. For a 200x100 source, size is 100, x is 50 and y is
        // 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Reuses a pooled bitmap of the right size when one is available, and creates one
        // otherwise.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source,
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Shifting the shader by (-x, -y) moves the middle of the source under the circle. In the
        // 200x100 case the shader moves left by 50, so columns 50 to 149 fill the circle.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Centre and radius are both half the side, for example 50 for a 100-pixel square.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (strokeWidth > 0) {
            //边框
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);

            int inset;
            // Halving the width keeps a stroke centred on the path inside the bitmap; with width 4
            // the ring is drawn at radius r - 2. Width 1 would halve to 0 under integer division,
            // so it uses 1 instead.
            if (strokeWidth == 1) {
                inset = 1;
            } else {
                inset = strokeWidth / 2;
            }
            canvas.drawCircle(r, r, r - inset, strokePaint);
        }
        // Hands the new bitmap back with the pool so Glide can recycle it.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    public String getTransformationId() {
        return "YYCircleTransformation(" + ")";
    }


}
