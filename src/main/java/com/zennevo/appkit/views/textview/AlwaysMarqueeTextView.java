/*
 * Keeps a TextView's marquee running without real focus by always reporting itself as focused.
 */
package com.zennevo.appkit.views.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reporting focus to every caller lets the marquee keep scrolling while another view holds
     * input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
