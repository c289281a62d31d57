/*
 * These are the callbacks a layout makes on its header, which hands back its view and spinner
 * style. onInitialized passes the RefreshKernel with the header's height and maximum drag height,
 * so a header can keep the kernel to ask for a background or a re-measure later. The remaining
 * calls report pulling, horizontal drag, release, the start of the animation, state changes and
 * the finish, whose return value sets the close delay.
 */
package com.syvilor.common.pullrefresh.api;

import android.view.View;

import com.syvilor.common.pullrefresh.constant.RefreshState;
import com.syvilor.common.pullrefresh.constant.SpinnerStyle;

/** The view shown above the content while it is pulled down and refreshing. */
public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** offset: how far the content is pulled; percent: offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshContext layout, int height, int maxDragHeight);

    void onStartAnimator(RefreshContext layout, int height, int maxDragHeight);

    /** Returns how long (ms) the finished state stays before the header closes. */
    int onFinish(RefreshContext layout, boolean success);

    void onHorizontalDrag(float percent, int offset, int height);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshContext layout, RefreshState oldState, RefreshState newState);
}
