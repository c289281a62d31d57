/*
 * Tracks a single pull offset that moves the content down and slides the header in from above it.
 * Touch drives the offset while dragging, and a ValueAnimator drives it otherwise. States run
 * None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing and back to None, and
 * setState reports each change to the header. A drag starts only when the state is None and the
 * content cannot scroll up, so the content keeps its own scrolling. The caller ends a refresh with
 * finishRefresh, which waits for the header's returned delay before sliding back.
 */
package com.syvilor.common.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.syvilor.common.pullrefresh.api.RefreshContext;
import com.syvilor.common.pullrefresh.api.RefreshHeader;
import com.syvilor.common.pullrefresh.api.RefreshKernel;
import com.syvilor.common.pullrefresh.constant.RefreshState;
import com.syvilor.common.pullrefresh.listener.OnRefreshListener;

/**
 * Pull the content down past the header's height and let go to refresh. The header is a child
 * implementing {@link RefreshHeader} (or one set later); the other child is the content.
 */
public class PullRefreshLayout extends FrameLayout implements RefreshContext {

    private RefreshHeader header;
    private View content;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private boolean loadMoreEnabled = true;
    /**
     * Reset on each refresh and read only through isLoadMoreEnabled.
     */
    private boolean noMoreData;
    private float downY;
    private float lastY;
    /**
     * Current pull distance in pixels, never negative; the content and header translations both
     * follow it.
     */
    private int offset;
    private boolean dragging;
    /**
     * The minimum downward travel before a move counts as a pull.
     */
    private final int touchSlop;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public void requestDrawBackgroundFor(RefreshHeader h, int color) {
            // A color of 0 leaves the header's background unchanged.
            if (color != 0) {
                h.getView().setBackgroundColor(color);
            }
        }

        @Override
        public void requestRemeasureHeightFor(RefreshHeader h) {
            // Any height change re-lays out the whole layout, and onLayout then repositions the
            // header.
            requestLayout();
        }
    };

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child implementing RefreshHeader becomes the header, and the first child
            // not taken as the header becomes the content; any further children are ignored.
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    private int headerHeight() {
        // Falls back to 60 dp when there is no header or it has not been measured yet; at density
        // 2.0 that is 120 px.
        return header == null || header.getView().getHeight() == 0 ? (int) (60 * getResources().getDisplayMetrics().density)
                : header.getView().getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            View h = header.getView();
            if (changed) {
                // Whenever the layout changes, the header learns its height and a maximum drag of
                // three times that height.
                header.onInitialized(kernel, h.getHeight(), h.getHeight() * 3);
            }
            // At offset 0 this keeps the header just above the top: a 120 px header sits at -120
            // and is fully shown at offset 120.
            h.setTranslationY(offset - h.getHeight());
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        // Repeated states are dropped, so the header hears only about real changes.
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void moveTo(int newOffset, boolean isDragging) {
        // Clamped at zero, so pushing back up past the start never moves the content above its
        // resting place.
        offset = Math.max(0, newOffset);
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            int h = headerHeight();
            header.getView().setTranslationY(offset - header.getView().getHeight());
            // The header receives the pull as a fraction of its height: offset 90 with h 120 gives
            // 0.75, reaching 1 at the release point.
            header.onMoving(isDragging, offset / (float) h, offset, h, h * 3);
        }
    }

    private void animateTo(int target, final Runnable end) {
        ValueAnimator animator = ValueAnimator.ofInt(offset, target);
        // The animation starts from the current offset and always lasts 250 ms, whatever the depth
        // of the release.
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Integer) a.getAnimatedValue(), false);
            }
        });
        if (end != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator a) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    private boolean canPull() {
        // A pull can start only from rest, and only while the content is already scrolled to its
        // top.
        return state == RefreshState.None && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so only a downward move beyond the slop starts a
                // pull; upward moves never do.
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    // Restarting from here keeps the slop distance out of the offset.
                    lastY = ev.getY();
                    setState(RefreshState.PullDownToRefresh);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel is applied, which gives resistance: moving 40 px pulls
                // 20.
                moveTo(offset + (int) ((ev.getY() - lastY) / 2), true);
                lastY = ev.getY();
                // Crossing the header height switches to ReleaseToRefresh, and dropping back under
                // it returns to PullDownToRefresh.
                setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel is treated like a release, so a cancelled gesture past the threshold
                // still refreshes.
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefreshing();
                } else {
                    animateTo(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing() {
        int h = headerHeight();
        setState(RefreshState.RefreshReleased);
        if (header != null) {
            header.onReleased(this, h, h * 3);
            header.onStartAnimator(this, h, h * 3);
        }
        // Animates to exactly the header height, so the header stays fully shown while refreshing.
        animateTo(h, null);
        // Refreshing is set at once rather than after the animation, so finishRefresh takes effect
        // immediately.
        setState(RefreshState.Refreshing);
        // A refresh starts a new data set, so loading more is allowed again.
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void autoRefresh() {
        // Ignored while a drag or a refresh is in progress.
        if (state == RefreshState.None) {
            setState(RefreshState.PullDownToRefresh);
            // Passing through PullDownToRefresh first gives the header the same state sequence as
            // a manual pull.
            startRefreshing();
        }
    }

    @Override
    public void finishRefresh() {
        // Calls outside Refreshing are ignored, so extra finishRefresh calls do nothing.
        if (state != RefreshState.Refreshing) {
            return;
        }
        // The header's return value is the delay in milliseconds before sliding back, giving it
        // time to show its finished look.
        int delay = header == null ? 0 : header.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        // The state returns to None only after the slide ends, so no new pull can
                        // start during it.
                        setState(RefreshState.None);
                    }
                });
            }
        }, delay);
    }

    /** There is no load-more footer here: this only records whether more data may come. */
    @Override
    public void finishLoadMore(int delay, boolean success, boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        // False once either load more is switched off or the last load reported no more data.
        return loadMoreEnabled && !noMoreData;
    }
}
