/*
 * Builds a GradientDrawable rectangle filled with one colour and rounded by a corner radius in
 * pixels; each call makes a new drawable, so views never share its state.
 */
package com.obrorio.yylc.utility;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawables made in code.
 */
public class DrawableFactory {

    /** A rectangle of one colour with rounded corners. */
    public static GradientDrawable createRoundDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
