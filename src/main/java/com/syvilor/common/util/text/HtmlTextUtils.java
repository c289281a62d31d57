/*
 * Parses HTML into styled text and swaps each link span for a clickable span. The new span passes
 * the link's href to a listener and lets a second listener restyle the link text. The result is
 * shown in a TextView whose movement method routes taps to those spans.
 */
package com.syvilor.common.util.text;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/** HTML text in a TextView whose links call back instead of opening a browser. */
public final class HtmlTextUtils {

    public interface OnLinkClickListener {
        /** value: the link's href. */
        void onClick(String value);
    }

    public interface OnDrawStateListener {
        /** Styles the link text (colour, underline). */
        void onDrawState(TextPaint paint);
    }

    private HtmlTextUtils() {
    }

    public static void setHtmlText(TextView view, String html, final OnLinkClickListener listener,
                                   final OnDrawStateListener drawState) {
        // A null html becomes empty text.
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        // The parsed result is copied into a mutable builder because spans are removed and added
        // below.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Positions are read before removeSpan, since a removed span no longer has a start or
            // end in the text.
            int start = text.getSpanStart(span), end = text.getSpanEnd(span);
            // Removing the URLSpan stops its default click handling from opening the URL itself.
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With a null listener the links still look clickable, but tapping them does
                    // nothing.
                    if (listener != null) {
                        listener.onClick(span.getURL());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link colour and underline first, so drawState can
                    // override them.
                    super.updateDrawState(ds);
                    if (drawState != null) {
                        drawState.onDrawState(ds);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
