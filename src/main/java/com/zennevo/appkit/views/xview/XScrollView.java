/*
 * ScrollView that records its latest vertical scroll offset and passes each new offset to one
 * optional listener.
 */
package com.zennevo.appkit.views.xview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    private int scrollY = 0;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // t is the new top offset in pixels; the listener receives only that value, not the
        // horizontal or old offsets.
        scrollY = t;
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }

    }

    private ScrollListener scrollListener;

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
