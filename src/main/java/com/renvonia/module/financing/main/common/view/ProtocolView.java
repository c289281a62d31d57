/*
 * Builds a horizontal row of a CheckBox and a link-enabled TextView. setupProtocolInfo turns a
 * ProtocolInfo into HTML anchors for the text and sets the box. Callers then read the tick state
 * or the HTML string, or listen for state changes.
 */
package com.renvonia.module.financing.main.common.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.common.base.view.CheckBox;
import com.renvonia.module.financing.main.common.model.ProtocolInfo;

/**
 * The agreement line of an order: a box to tick and the agreements, each a link.
 */
public class ProtocolView extends LinearLayout {
    private final CheckBox checkBox;
    private final TextView textView;
    /**
     * Empty until setupProtocolInfo runs; after that it holds the exact HTML put into the text
     * view.
     */
    private String htmlProtocol = "";

    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        textView = new TextView(context);
        // Without LinkMovementMethod the anchors would show but not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(checkBox);
        addView(textView);
    }

    public void setupProtocolInfo(ProtocolInfo info) {
        // A null prefix falls back to a built-in lead-in sentence; an empty prefix is kept as it
        // is.
        StringBuilder html = new StringBuilder(info.prefix == null ? "我已阅读并同意" : info.prefix);
        if (info.protocols != null) {
            for (ProtocolInfo.Protocol protocol : info.protocols) {
                // Each agreement becomes an anchor with its name inside book-title marks; with no
                // protocols, only the prefix is shown.
                html.append("<a href=\"").append(protocol.url).append("\">《").append(protocol.name).append("》</a>");
            }
        }
        htmlProtocol = html.toString();
        textView.setText(Html.fromHtml(htmlProtocol));
        // Calling again replaces both the text and the tick state.
        checkBox.setState(info.checked);
    }

    public boolean getCheckState() {
        return checkBox.getState();
    }

    public String getHtmlProtocol() {
        return htmlProtocol;
    }

    public void setOnStateChangeListener(CheckBox.OnStateChangeListener listener) {
        checkBox.setOnStateChangeListener(listener);
    }
}
