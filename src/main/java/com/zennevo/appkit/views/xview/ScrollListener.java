/*
 * Callback interface through which a view's vertical scroll offset is passed to a listener.
 */
package com.zennevo.appkit.views.xview;

public interface ScrollListener {
    /** The view's vertical scroll offset. */
    void onScroll(int scrollY);
}
