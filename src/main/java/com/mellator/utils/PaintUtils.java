/*
 * Helpers that measure and draw text from the paint's font metrics.
 */
package com.mellator.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class PaintUtils {

    private PaintUtils() {
    }

    /** Height of one line of the paint's text (descent to ascent). */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Draws one line at x, centred vertically between top and bottom. */
    public static void drawText(String text, Canvas canvas, float x, float top, float bottom, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this puts the middle of the text box on the middle of the band:
        // top 0, bottom 40, ascent -28 and descent 8 give a baseline of 30.
        float baseline = (top + bottom - fm.ascent - fm.descent) / 2;
        canvas.drawText(text, x, baseline, paint);
    }
}
