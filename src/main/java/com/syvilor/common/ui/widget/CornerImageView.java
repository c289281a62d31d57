/*
 * Image view that clips its drawing to a rounded rectangle inside the padding, with a radius per
 * corner. Each size change turns the radii into a Path. onDraw uses that path as a clip on newer
 * API levels, and on older ones as an eraser over an offscreen layer.
 */
package com.syvilor.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 说明：一张圆角图片
 */
public class CornerImageView extends AppCompatImageView {
    private Paint paint;
    private Path path;
    /**
     * Eight values, an x and a y radius per corner, clockwise from top left as Path.addRoundRect
     * expects; zeros give square corners.
     */
    private float[] radii = new float[8];
    public CornerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CornerImageView(Context context, float radius) {
        this(context);
        setCorner(radius);
    }

    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        // DST_OUT clears the destination wherever this paint draws, so filling the area outside
        // the path makes those pixels transparent.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        path = new Path();
    }

    public void setCorner(float cornerRadius) {
        for (int i = 0; i < this.radii.length; i++) {
            this.radii[i] = cornerRadius;
        }
    }

    /**
     * 分别设置四个角的圆角 设置顺序：顺时针从左上角开始
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topLeft;
        radii[2] = topRight;
        radii[3] = topRight;
        radii[4] = bottomRight;
        radii[5] = bottomRight;
        radii[6] = bottomLeft;
        radii[7] = bottomLeft;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF = new RectF();
        rectF.left = getPaddingLeft();
        rectF.top = getPaddingTop();
        rectF.right = w - getPaddingRight();
        rectF.bottom = h - getPaddingBottom();
        path.reset();
        // The path is built from radii only here, so radius changes made after the view has been
        // sized appear only once its size changes again.
        path.addRoundRect(rectF, radii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Above API 27 clip directly; otherwise erase the layer outside the path with DST_OUT
        if (Build.VERSION.SDK_INT > 27) {
            canvas.clipPath(path);
            super.onDraw(canvas);
        } else {
            // The offscreen layer confines the DST_OUT erase to the image drawn in it, leaving
            // whatever lies beneath the view intact.
            canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
            // Inverse fill covers everything outside the rounded rectangle, such as the four
            // corner areas beyond a 10-pixel arc. The normal fill type is restored afterwards so
            // the path can be reused for the next draw.
            path.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(path, paint);
            path.setFillType(Path.FillType.WINDING);
            canvas.restore();
        }
    }

}
