/*
 * setTexts joins the list into one text, with a bullet before each entry and a line break between
 * entries: ["a", "b"] becomes "• a\n• b".
 */
package com.syvilor.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/** Lines of text, each after a bullet point. */
public class PointTextView extends TextView {

    public PointTextView(Context context) {
        super(context);
    }

    public PointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(List<String> texts) {
        StringBuilder sb = new StringBuilder();
        // A null list clears the text, and a null entry shows as "null".
        if (texts != null) {
            for (String t : texts) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append("\u2022 ").append(t);
            }
        }
        setText(sb);
    }
}
