/*
 * Pager that returns false from both touch entry points while locked, so the events pass on to
 * other views.
 */
package org.bellavan.imagepick;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores IllegalArgumentException thrown while intercepting
 * touch events, and that can be locked to ignore touch events.
 */
public class HackyViewPager extends ViewPager {

    private boolean locked = false;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, or after a swallowed IllegalArgumentException, control falls through to
        // false and the pager does not take the gesture.
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // ignored
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 锁定
     */
    public void setLocked(boolean flag) {
        // Only sets the field; the change takes effect from the next touch event.
        locked = flag;
    }
}
