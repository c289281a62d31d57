/*
 * Resolves colour attributes from a context's current theme for dialog views.
 */
package com.renvonia.common.dialog;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Theme attribute lookups of the dialog layouts.
 */
public class ResourceUtils {
    /** The colour the context's theme gives the attribute, 0 when it gives none. */
    public static int getAttrColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            // Recycled in finally so the array is released even when getColor throws.
            a.recycle();
        }
    }
}
