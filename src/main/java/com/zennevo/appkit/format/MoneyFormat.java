/*
 * Puts text into views without null checks at call sites; format hands numeric text to
 * MoneyFormatter.
 */
package com.zennevo.appkit.format;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** Text for display: amounts formatted, other text shown as it is, null as empty. */
public final class MoneyFormat {

    private MoneyFormat() {
    }

    /** A number is formatted as an amount; any other text is kept. */
    public static String format(String text) {
        // Example: "1234.5" gives "1,234.50", "abc" stays "abc", and null gives an empty string.
        return MoneyFormatter.parse(text) != null ? MoneyFormatter.format(text) : nullToEmpty(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** At most max characters, then "...". */
    public static String ellipsize(String text, int max) {
        text = nullToEmpty(text);
        // Example: "abcdef" with max 3 gives "abc...", so the result can be three characters
        // longer than max.
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public static void setText(TextView view, String text) {
        view.setText(nullToEmpty(text));
    }

    /** Shows the text, or hides the view when there is none. */
    public static void showText(TextView view, String text) {
        view.setText(nullToEmpty(text));
        // Visibility follows the text as given, so null and empty both hide the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
