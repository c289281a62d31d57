/*
 * A RelativeLayout that reports each size change to an optional listener after the superclass has
 * handled it.
 */
package com.renvonia.module.financing.invest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

    private OnResizeListener resizeListener;

    public void setOnResizeListener(OnResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes are simply ignored.
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    /**
     * Receives the new and old sizes in pixels from onSizeChanged. The old values are 0 when the
     * layout has just been added to the view hierarchy.
     */
    public interface OnResizeListener {

        /**
         * @param visibleWidth  当前可见区域的宽度
         * @param visibleHeight 当前可见区域的高度
         * @param oldWidth      原来可见区域的宽度
         * @param oldHeight     原来可见区域的高度
         */
        void onResize(int visibleWidth, int visibleHeight, int oldWidth, int oldHeight);
    }
}
