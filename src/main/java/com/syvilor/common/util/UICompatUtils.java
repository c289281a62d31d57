/*
 * Thin static pass-throughs to ContextCompat, ViewCompat and Resources, plus parseColor, which
 * turns a failed parse into -1 instead of an exception.
 */
package com.syvilor.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

/** Resource and colour look-ups that work on every Android version. */
public final class UICompatUtils {

    private UICompatUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** A "#RRGGBB" or "#AARRGGBB" text; -1 when it is no colour. */
    public static int parseColor(String color) {
        try {
            // Color.parseColor also accepts colour names such as "red".
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            // Null and malformed text both end up here. -1 is also opaque white (#FFFFFFFF), so
            // that colour can't be told apart from a failure.
            return -1;
        }
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
