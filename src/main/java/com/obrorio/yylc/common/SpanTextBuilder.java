/*
 * Builds spanned text by finding a substring and laying a colour span and, optionally, an absolute
 * size span over it. It also masks part of a plain string with a repeated mask. build and
 * highlight both go through style, which skips parts that are null or not found. mask does the
 * index work for maskRange and maskText, which only forward to it.
 */
package com.obrorio.yylc.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styled text: two parts of a text in their own colours and sizes, a part highlighted, and
 * numbers masked for display.
 */
public class SpanTextBuilder {

    /** The text with part1 and part2 (where found) in their colours and pixel sizes. */
    public static SpannableStringBuilder build(String text, String part1, int color1, int size1,
                                               String part2, int color2, int size2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // part1 is searched from the start and part2 from the end. With text "5 of 50", part1 "5"
        // styles index 0 and part2 "50" styles indexes 5 to 6.
        style(builder, text.indexOf(part1), part1, color1, size1);
        style(builder, text.lastIndexOf(part2), part2, color2, size2);
        return builder;
    }

    /** The text with part (where found) in the colour. */
    public static SpannableStringBuilder highlight(String text, String part, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (part != null && part.length() > 0) {
            // Only the first occurrence is coloured; a size of -1 means no size span.
            style(builder, text.indexOf(part), part, color, -1);
        }
        return builder;
    }

    private static void style(SpannableStringBuilder builder, int start, String part, int color, int size) {
        // indexOf gives -1 when the part is absent, and the text then stays unstyled.
        if (start < 0 || part == null) {
            return;
        }
        int end = start + part.length();
        // EXCLUSIVE_EXCLUSIVE keeps the span from spreading to text later inserted at either edge.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (size > 0) {
            builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Characters from (1-based) to (inclusive) replaced by the mask: 13812345678, 4, 7 gives 138****5678. */
    public static String mask(String text, int from, int to, String mask) {
        // A text shorter than from has nothing to mask and is returned as it is. from must be at
        // least 1, since 0 would make substring(0, -1) throw.
        if (text == null || text.length() < from) {
            return text;
        }
        // Clamping lets to run past the end: mask("12345", 2, 9, "*") gives 1****.
        int end = Math.min(to, text.length());
        StringBuilder masked = new StringBuilder(text.substring(0, from - 1));
        for (int i = from - 1; i < end; i++) {
            // The mask is appended once per hidden character, so a two-character mask doubles the
            // masked width.
            masked.append(mask);
        }
        return masked.append(text.substring(end)).toString();
    }

    public static String maskRange(String text, int from, int to, String mask) {
        return mask(text, from, to, mask);
    }

    public static String maskText(String text, int from, int to, String mask) {
        return mask(text, from, to, mask);
    }
}
