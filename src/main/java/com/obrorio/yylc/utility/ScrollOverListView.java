/*
 * Turns downward drags at the top of the list into an opening header. onTouchEvent resizes a
 * zero-height container around the screen's header view and moves refreshState between 0, 1 and 2.
 * While refreshState is 2, touches go only to the plain ListView. onRefreshComplete resets the
 * state to 0 and closes the container, so the screen must call it after each onRefresh.
 */
package com.obrorio.yylc.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView with a screen-given refresh header above its rows: pulling down from the top opens
 * it, letting go once it is fully shown sets refreshState to 2 and asks the listener to refresh;
 * onRefreshComplete closes it. refreshState: 0 pulled less than the header, 1 ready, 2 refreshing.
 */
public class ScrollOverListView extends ListView {

    public interface OnScrollOverListener {
        void onRefresh(ScrollOverListView listView);
    }

    public int refreshState;
    private FrameLayout headerContainer;
    private View header;
    private OnScrollOverListener scrollOverListener;
    /**
     * Raw y of the previous touch point; -1 means there has been none since the last gesture
     * ended.
     */
    private float lastY = -1;

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the header above the rows, closed; lastTime is kept as its tag for the screen. */
    public void initRefreshHeader(Context context, View headerView, String lastTime) {
        header = headerView;
        header.setTag(lastTime);
        headerContainer = new FrameLayout(context);
        headerContainer.addView(header);
        // The container, not the header, is resized, so height 0 hides the header without removing
        // it. The false argument makes it unselectable.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerContainer, null, false);
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        scrollOverListener = listener;
    }

    private int headerHeight() {
        // Measures the header at most as wide as the list and with unbounded height, the first
        // time a height is needed.
        if (header.getMeasuredHeight() == 0) {
            header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return header.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    public void onRefreshComplete() {
        refreshState = 0;
        if (headerContainer != null) {
            setHeaderHeight(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before initRefreshHeader, or while refreshing, events go straight to the ListView.
        if (headerContainer == null || refreshState == 2) {
            return super.onTouchEvent(ev);
        }
        int visible = headerContainer.getLayoutParams().height;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // With no previous point, dy is 0.
            float dy = ev.getRawY() - (lastY < 0 ? ev.getRawY() : lastY);
            lastY = ev.getRawY();
            // Only acts at the top row, and only when the header is already open or the finger
            // moves down; otherwise the list scrolls as usual.
            if (getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
                // The header follows half the finger's movement: a 120 px drag opens it 60 px, and
                // moving back up shrinks it.
                setHeaderHeight(visible + (int) (dy / 2));
                refreshState = headerContainer.getLayoutParams().height >= headerHeight() ? 1 : 0;
                // The move is consumed, so the rows do not scroll while the header is resized.
                return true;
            }
            break;
        // Up and cancel end the drag. A ready header snaps to full height and the refresh starts;
        // a header that is not ready closes.
        default:
            lastY = -1;
            if (refreshState == 1) {
                refreshState = 2;
                setHeaderHeight(headerHeight());
                if (scrollOverListener != null) {
                    scrollOverListener.onRefresh(this);
                }
            } else if (visible > 0) {
                setHeaderHeight(0);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
