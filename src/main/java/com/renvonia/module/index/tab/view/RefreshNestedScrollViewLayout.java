/*
 * Refresh layout that can also scroll its first child to a vertical offset.
 */
package com.renvonia.module.index.tab.view;

import android.content.Context;
import android.util.AttributeSet;

/** A pull-to-refresh layout over a scrolling child, which can be scrolled to a position. */
public class RefreshNestedScrollViewLayout extends RefreshNestedLayout {

    public RefreshNestedScrollViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls only child 0, with x fixed at 0; the long is narrowed to an int pixel offset, and
     * with no children nothing happens.
     */
    public void scrollToY(long y) {
        if (getChildCount() > 0) {
            getChildAt(0).scrollTo(0, (int) y);
        }
    }
}
