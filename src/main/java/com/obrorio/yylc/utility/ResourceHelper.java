/*
 * Reads pixel values from the context's resources. getDimensionPixelSize rounds while getDimension
 * truncates, so a dimension of 10.6 px gives 11 and 10 respectively.
 */
package com.obrorio.yylc.utility;

import android.content.Context;

/**
 * Screen density and dimension resources in pixels.
 */
public class ResourceHelper {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimension(Context context, int dimenRes) {
        return (int) context.getResources().getDimension(dimenRes);
    }
}
