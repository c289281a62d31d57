/*
 * Sets its measured height from the drawable's aspect ratio on every measure pass. Without a
 * drawable that has a size, it measures like a plain ImageView.
 */
package com.syvilor.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image as wide as it is laid out, and as high as its picture's proportions make it. */
public class FitHeightImageView extends ImageView {

    public FitHeightImageView(Context context) {
        super(context);
    }

    public FitHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Drawables without a size, such as plain colours, report -1 here, so no ratio can be
        // taken.
        if (d == null || d.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The arithmetic is integer: a width of 1080 with a 400×300 picture gives a height of 1080
        // × 300 / 400 = 810.
        setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
    }
}
