/*
 * Turns strings into displayable text. Only a string containing '<' goes through the HTML parser,
 * so plain strings are shown exactly as written. format lays colour, size and bold spans over the
 * whole text, then applies the second style over every bold run the parser produced, after the
 * first.
 */
package com.syvilor.common.util.text;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Text with light markup for dialogs and lists: HTML tags (b, i, font color, br) are applied;
 * plain text stays as it is. A style can colour, size or bolden a whole text.
 */
public final class RichTextUtils {

    /** How a whole text looks: colour (0 keeps), size in px (0 keeps), bold. */
    public static class StyleConfig {
        /**
         * 0 means unset, so a colour whose int value is 0 cannot be requested.
         */
        public int color;
        /**
         * Only positive values are applied; zero or a negative value keeps the view's size.
         */
        public int textSizePx;
        public boolean bold;
    }

    /** Style of the marked parts of a text (the parts in b tags): the same fields. */
    public static class SpanConfig extends StyleConfig {
    }

    private RichTextUtils() {
    }

    public static CharSequence parse(String text) {
        if (text == null) {
            return "";
        }
        // Any '<' sends the text through the parser, even when it is not markup; "a<b" is parsed
        // as HTML.
        return text.indexOf('<') >= 0 ? Html.fromHtml(text) : text;
    }

    public static CharSequence format(CharSequence text) {
        // toString drops any spans already on the text before it is parsed again.
        return text == null ? "" : parse(text.toString());
    }

    /** The text parsed, styled whole by textStyle, and its bold parts by spanStyle. */
    public static CharSequence format(String text, StyleConfig textStyle, SpanConfig spanStyle) {
        SpannableStringBuilder sb = new SpannableStringBuilder(parse(text));
        // Bold runs are collected before apply adds its own StyleSpan. Otherwise a bold textStyle
        // would make the whole text count as a marked part.
        StyleSpan[] marked = sb.getSpans(0, sb.length(), StyleSpan.class);
        apply(sb, textStyle, 0, sb.length());
        if (spanStyle != null) {
            for (StyleSpan s : marked) {
                // Italic and other StyleSpans are skipped; only bold runs get spanStyle.
                if (s.getStyle() == Typeface.BOLD) {
                    apply(sb, spanStyle, sb.getSpanStart(s), sb.getSpanEnd(s));
                }
            }
        }
        return sb;
    }

    private static void apply(SpannableStringBuilder sb, StyleConfig style, int start, int end) {
        // A null style or an empty range adds nothing; empty text gives the range 0 to 0.
        if (style == null || start >= end) {
            return;
        }
        if (style.color != 0) {
            sb.setSpan(new ForegroundColorSpan(style.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.textSizePx > 0) {
            sb.setSpan(new AbsoluteSizeSpan(style.textSizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style.bold) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
