/*
 * Wraps a whole string in spans, so callers can build mixed-style labels by appending several
 * results. styleText starts from colorText and adds a size span, plus bold when asked, over the
 * same full range.
 */
package com.obrorio.yylc.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** Texts with one style over the whole text, for labels that mix styles by appending. */
public class SpanTextHelper {

    /** The text in the colour. */
    public static SpannableStringBuilder colorText(String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span covers 0 to length with EXCLUSIVE_EXCLUSIVE, so text later appended after this
        // piece does not take its colour.
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The text in the colour and size (pixels), bold when asked. */
    public static SpannableStringBuilder styleText(String text, int color, int textSizePx, boolean bold) {
        SpannableStringBuilder builder = colorText(text, color);
        // AbsoluteSizeSpan with an int takes raw pixels, so convert dp or sp before calling.
        builder.setSpan(new AbsoluteSizeSpan(textSizePx), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
