/*
 * Sets text on TextViews that may be null, turning null or empty text into an empty string, a
 * default text, or a hidden view.
 */
package com.renvonia.module.base.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Null-safe text setting of the module pages.
 */
public class TextViewUtil {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Sets the text, an empty one for null. */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            // A null view is skipped without error.
            view.setText(text == null ? "" : text);
        }
    }

    public static void setTextOrDefault(TextView view, CharSequence text, CharSequence defaultText) {
        // Null and "" both count as empty, so either shows defaultText; a null default then shows
        // as empty.
        setText(view, TextUtils.isEmpty(text) ? defaultText : text);
    }

    /** Shows the view with the text, or hides it when the text is empty. */
    public static void showText(TextView view, CharSequence text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            // Hiding leaves the old text in place; it is replaced the next time non-empty text
            // arrives.
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
