/*
 * Lets a pull-to-refresh frame pass sideways drags on to its children without pull handling.
 * dispatchTouchEvent records where each gesture went down and compares every move against that
 * point. A mostly horizontal move skips the pull logic and sets a flag. That flag also makes hover
 * interception step aside, and only the next down clears it.
 */
package com.obrorio.yylc.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 横向滑动时不走下拉刷新的事件分发，交给 a(MotionEvent) 处理
 */
public class PtrNestedHorizontalFrameLayout extends PtrClassicFrameLayout {

    private boolean horizontalDrag = false;
    private float downX;
    private float downY;

    public PtrNestedHorizontalFrameLayout(Context context) {
        super(context);
    }

    public PtrNestedHorizontalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrNestedHorizontalFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A new gesture clears the flag, so an earlier sideways drag no longer affects hover
        // interception.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            horizontalDrag = false;
            downX = event.getX();
            downY = event.getY();
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            // The move is measured from the down point, not from the previous move, and the test
            // is strict. A move of dx=30, dy=10 goes sideways, while dx=10, dy=10 stays with
            // pull-to-refresh. Each move is judged again, so a later mostly vertical move reaches
            // the pull logic.
            if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                horizontalDrag = true;
                return dispatchTouchEventSupper(event);
            }
        }

        // Up, cancel and mostly vertical moves go through the normal pull-to-refresh handling.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {

        // Hover interception is declined while the flag from the last sideways move is set;
        // otherwise the base class decides.
        if (horizontalDrag) {
            return false;
        } else {
            return super.onInterceptHoverEvent(event);
        }
    }
}
