/*
 * Holds the group sizes set by setSeparates and formats text with the static separate method.
 * Without groups, the text is shown with its spaces removed.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Large preview of what is typed, split into groups: setSeparates({3, 4, 4}) shows "13812345678"
 * as "138 1234 5678"; characters past the last group follow it unsplit.
 */
public class ShowBigTextView extends TextView {
    private int[] separates;

    public ShowBigTextView(Context context) {
        super(context);
    }

    public ShowBigTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeparates(int[] separates) {
        this.separates = separates;
    }

    public void setSeparateText(String text) {
        setText(separate(text, separates));
    }

    static String separate(String text, int[] groups) {
        // Existing spaces are removed first, so text that is already grouped is regrouped the same
        // way.
        String plain = text == null ? "" : text.replace(" ", "");
        if (groups == null) {
            return plain;
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        // Stops early for short text: "1234" with {3, 4, 4} gives "123 4". Longer text keeps its
        // tail in the last group: "123456789012" gives "123 4567 89012".
        for (int i = 0; i < groups.length && start < plain.length(); i++) {
            int end = Math.min(plain.length(), start + groups[i]);
            if (start > 0) {
                sb.append(' ');
            }
            sb.append(plain, start, end);
            start = end;
        }
        return sb.append(plain.substring(start)).toString();
    }
}
