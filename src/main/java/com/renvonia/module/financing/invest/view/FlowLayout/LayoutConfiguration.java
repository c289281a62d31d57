/*
 * Reads the FlowLayout styled attributes once at construction and normalises each value through
 * its setter. orientation and layoutDirection collapse to 0 or 1. Default weight is clamped to
 * zero or more. Gravity always ends up with both a horizontal and a vertical part. maxLines and
 * moreWidth are stored as read. FlowLine uses orientation to choose whether width or height is the
 * main axis.
 */
package com.renvonia.module.financing.invest.view.FlowLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.renvonia.module.financing.R;

class LayoutConfiguration {

    private int orientation = 0;
    private boolean debugDraw = false;

    private float weightDefault = 0;
    private int gravity = Gravity.TOP | Gravity.LEFT;
    private int layoutDirection = 0;

    private int maxLines;
    private int moreWidth;

    public LayoutConfiguration(Context context, AttributeSet attrs) {
        // Attributes that are missing fall back to the defaults given in each get call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            setOrientation(a.getInteger(R.styleable.FlowLayout_android_orientation,
                    0));
            setDebugDraw(a.getBoolean(R.styleable.FlowLayout_debugDraw, false));
            setWeightDefault(a.getFloat(R.styleable.FlowLayout_weightDefault, 0));
            setGravity(a.getInteger(R.styleable.FlowLayout_android_gravity,
                    0));
            setLayoutDirection(a.getInteger(R.styleable.FlowLayout_layoutDirection,
                    0));
            setGravity(a.getInteger(R.styleable.FlowLayout_android_gravity
                    , 0));
            setMaxLines(a.getInteger(R.styleable.FlowLayout_maxLines, 0));
            setMoreWidth(a.getDimensionPixelOffset(R.styleable.FlowLayout_moreWidth, 0));
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            a.recycle();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Any value other than 1, including negatives, becomes 0.
     */
    public void setOrientation(int orientation) {
        if (orientation == 1) {
            this.orientation = orientation;
        } else {
            this.orientation = 0;
        }
    }

    public boolean isDebugDraw() {
        return debugDraw;
    }

    public void setDebugDraw(boolean debugDraw) {
        this.debugDraw = debugDraw;
    }

    public float getWeightDefault() {
        return weightDefault;
    }

    public void setWeightDefault(float weightDefault) {
        // Negative weights become 0, so every weight used by default is zero or more.
        this.weightDefault = Math.max(0, weightDefault);
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * 0x07 and 0x70 are the Android horizontal and vertical gravity masks. A value of 0 becomes
     * LEFT|TOP, and CENTER_HORIZONTAL alone gains TOP.
     */
    public void setGravity(int gravity) {
        if (0 == (gravity & 0x07)) {
            gravity |= Gravity.LEFT;
        }
        if (0 == (gravity & 0x70)) {
            gravity |= Gravity.TOP;
        }
        this.gravity = gravity;
    }

    public int getLayoutDirection() {
        return layoutDirection;
    }

    public void setLayoutDirection(int layoutDirection) {
        if (layoutDirection == 1) {
            this.layoutDirection = layoutDirection;
        } else {
            this.layoutDirection = 0;
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * No range check is made. Both values are stored as given, and moreWidth was already rounded
     * to whole pixels by getDimensionPixelOffset.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMoreWidth() {
        return moreWidth;
    }

    public void setMoreWidth(int moreWidth) {
        this.moreWidth = moreWidth;
    }
}
