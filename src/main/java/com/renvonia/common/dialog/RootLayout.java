/*
 * Lays out a dialog as a vertical stack of a title row, a content view and an action row. It caps
 * the total height and gives the content whatever height the title and action rows leave. Children
 * are identified by id when inflation finishes. After each layout the content is inspected,
 * descending into nested groups, to decide whether thin bars should appear above and below it.
 * Scroll listeners keep those flags current and trigger redraws. The divider flags are shared by
 * the layout pass, the listeners and onDraw.
 */
package com.renvonia.common.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;

public class RootLayout extends ViewGroup {
    /**
     * Paint and thickness for the two divider bars, both set in init.
     */
    private Paint dividerPaint;
    private int dividerSize;
    private View titleView;
    private View contentView;
    private View actionView;

    /**
     * Read by onDraw, and written by updateDividers and by the scroll listeners it registers.
     */
    private boolean showTopDivider = false;
    private boolean showBottomDivider = false;

    /**
     * Kept so attachScrollListener can skip registering a second tree-observer listener for the
     * same side on later layout passes.
     */
    private ViewTreeObserver.OnScrollChangedListener topScrollListener;
    private ViewTreeObserver.OnScrollChangedListener bottomScrollListener;

    /**
     * Upper bound in pixels on this layout's height, applied against the parent's offered size in
     * onMeasure.
     */
    private int maxHeight;

    public RootLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RootLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private static boolean isContentVisible(View view) {
        // A null or GONE view counts as hidden, and so does a Button whose text is empty or only
        // whitespace, so an unlabeled Button takes no space in measure or layout.
        boolean visible = view != null && view.getVisibility() != View.GONE;
        if (visible && view instanceof Button) {
            visible = ((Button) view).getText().toString().trim().length() > 0;
        }
        return visible;
    }

    public static boolean isRecyclerScrollable(RecyclerView rv) {
        // This checks only that the layout manager scrolls vertically, not whether the items
        // overflow, so a short vertical list still counts as scrollable.
        return rv != null && rv.getLayoutManager() != null && rv.getLayoutManager().canScrollVertically();
    }

    private static boolean isScrollViewScrollable(ScrollView sv) {
        if (sv.getChildCount() == 0) {
            return false;
        }

        int childHeight = sv.getChildAt(0).getMeasuredHeight();

        // Compares the child's height with the space inside the padding. For example, a view 500
        // px tall with 10 px padding on each side leaves 480, so a 600 px child makes it
        // scrollable.
        int scrollViewHeight = sv.getMeasuredHeight() - sv.getPaddingTop() - sv.getPaddingBottom();
        //noinspection RedundantIfStatement
        if (scrollViewHeight < childHeight) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isWebViewScrollable(WebView wv) {
        // The content height is in unscaled units, so it is multiplied by the zoom scale before
        // being compared with the view's pixel height.
        float webcontent = wv.getContentHeight() * wv.getScale(); // webview's content height
        float webnow = wv.getMeasuredHeight(); // measured height of the view
        return webnow < webcontent;
    }

    /*
     *   Checks if an `AdapterView` can be scrolled: it can unless both the first and
     *   the last items are visible and no child reaches past the top or bottom padding.
     */
    private static boolean isAdapterScrollable(AdapterView av) {
        if (av.getLastVisiblePosition() == -1) // no visible items, so no scrollable
            return false;

        boolean isFirstItemVisible = (av.getFirstVisiblePosition() == 0);
        boolean isLastItemVisible = (av.getLastVisiblePosition() == av.getCount() - 1);

        // Example: with 10 items, positions 0 and 9 on screen and every child inside the padding,
        // the result is false. If the first child starts 5 px above the top padding, the result is
        // true.
        if (isFirstItemVisible && isLastItemVisible) {
            if (av.getChildCount() > 0) {
                if (av.getChildAt(0).getTop() < av.getPaddingTop()) {
                    return true;
                } else {
                    return (av.getChildAt(av.getChildCount() - 1).getBottom() > av.getHeight() - av.getPaddingBottom());
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Nullable
    private static View findBottomChild(ViewGroup group) {
        if (group == null || group.getChildCount() == 0) {
            return null;
        }

        // Scans from the last child back, so among several visible children touching the bottom
        // edge, the one added last is returned. The edge is the group's full measured height, with
        // padding ignored.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child.getBottom() == group.getMeasuredHeight()) {
                    return child;
                }
            }
        }

        return null;
    }

    @Nullable
    private static View findTopChild(ViewGroup group) {
        if (group == null || group.getChildCount() == 0) {
            return null;
        }

        // Uses the same backward scan as findBottomChild and returns the last visible child whose
        // top is at 0.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child.getTop() == 0) {
                    return child;
                }
            }
        }

        return null;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        Resources res = context.getResources();
        dividerPaint = new Paint();
        dividerSize = res.getDimensionPixelSize(R.dimen.wd_divider_size);
        dividerPaint.setColor(ResourceUtils.getAttrColor(
                context, R.attr.wd_divider_color));
        // ViewGroup skips onDraw by default; clearing that flag lets onDraw paint the divider
        // bars.
        setWillNotDraw(false);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Any child that is neither the title nor the action layout becomes the content view; if
        // there are several such children, the last one wins.
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            if (childView.getId() == R.id.wd_title_layout) {
                titleView = childView;
            } else if (childView.getId() == R.id.wd_action_button_layout) {
                actionView = childView;
            } else {
                contentView = childView;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the parent's offered size capped at maxHeight; the mode of the height spec
        // is not used.
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height = originalHeight;
        if (height > maxHeight) {
            height = maxHeight;
        }

        // availableHeight tracks space not yet claimed. The title and action rows are measured
        // first, so the content gets only what remains.
        int availableHeight = height;

        if (isContentVisible(titleView)) {
            int titleWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // A height spec of 0 means UNSPECIFIED with size 0, so the title takes its natural
            // height.
            titleView.measure(titleWidthMeasureSpec, 0);

            availableHeight -= titleView.getMeasuredHeight();
        }

        if (isContentVisible(actionView)) {
            int actionWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int actionHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            actionView.measure(actionWidthMeasureSpec, actionHeightMeasureSpec);
            availableHeight -= actionView.getMeasuredHeight();
        }

        if (isContentVisible(contentView)) {
            int contentViewWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // AT_MOST lets the content be shorter than the remaining space, while a scrolling view
            // stays within that limit and scrolls inside it.
            int contentViewHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
            contentView.measure(contentViewWidthSpec, contentViewHeightSpec);

            if (contentView.getMeasuredHeight() <= availableHeight) {
                availableHeight -= contentView.getMeasuredHeight();
            } else {
                // Content that reports more than it was offered uses up all remaining space, so
                // the layout takes the full capped height.
                availableHeight = 0;
            }
        }

        // Height minus leftover space is the total actually used by the children. Example: a
        // capped height of 800 with a 100 px title and an 80 px action row leaves 620. A 300 px
        // content leaves 320, so the layout measures 480, which is 100 + 300 + 80.
        setMeasuredDimension(width, height - availableHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentView != null) {
            // The top bar covers the dividerSize pixels just above the content's top edge, over
            // the bottom of the title. The bottom bar covers the pixels just below the content,
            // over the top of the action row.
            if (showTopDivider) {
                int top = contentView.getTop();
                canvas.drawRect(0, top - dividerSize, getMeasuredWidth(), top, dividerPaint);
            }

            if (showBottomDivider) {
                int bottom = contentView.getBottom();
                canvas.drawRect(0, bottom, getMeasuredWidth(), bottom + dividerSize, dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked with no gaps in title, content, action order, each as wide as this
        // layout; hidden children take no space.
        int top = 0;
        if (isContentVisible(titleView)) {
            titleView.layout(0, top, r - l, top + titleView.getMeasuredHeight());
            top += titleView.getMeasuredHeight();
        }

        if (isContentVisible(contentView)) {
            contentView.layout(0, top, r - l, top + contentView.getMeasuredHeight());
            top += contentView.getMeasuredHeight();
        }

        if (isContentVisible(actionView)) {
            actionView.layout(0, top, r - l, top + actionView.getMeasuredHeight());
        }

        // Divider state is recomputed after every layout, because the content's size and
        // scrollability can change with it.
        updateDividers(contentView, true, true);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        // Redraws so the new color shows without waiting for a layout pass.
        invalidate();
    }

    /**
     * Chooses a strategy by the content's type: both allowed bars are switched off when the view
     * cannot scroll, and a scroll listener is attached when it can. For plain groups, the check
     * descends into the children touching the top and bottom edges. The top and bottom flags say
     * which of the two bars this call may change.
     */
    private void updateDividers(final View view, final boolean top, final boolean bottom) {
        if (view == null) {
            return;
        }

        if (view instanceof ScrollView) {
            final ScrollView sv = (ScrollView) view;
            if (isScrollViewScrollable(sv)) {
                attachScrollListener(sv, top, bottom);
            } else {
                if (top) {
                    showTopDivider = false;
                }
                if (bottom) {
                    showBottomDivider = false;
                }
            }
        } else if (view instanceof AdapterView) {
            final AdapterView av = (AdapterView) view;
            if (isAdapterScrollable(av)) {
                attachScrollListener(av, top, bottom);
            } else {
                if (top) {
                    showTopDivider = false;
                }
                if (bottom) {
                    showBottomDivider = false;
                }
            }
        } else if (view instanceof WebView) {
            // A WebView's content height is only meaningful once the view is measured, so the
            // decision waits for a pre-draw pass with a nonzero height and then runs once.
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (view.getMeasuredHeight() != 0) {
                        if (!isWebViewScrollable((WebView) view)) {
                            if (top) {
                                showTopDivider = false;
                            }
                            if (bottom) {
                                showBottomDivider = false;
                            }
                        } else {
                            // The cast holds because WebView is a ViewGroup subclass.
                            attachScrollListener((ViewGroup) view, top, bottom);
                        }
                        // Removing the listener after deciding keeps it from rerunning on every
                        // frame; returning true lets the frame draw.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            boolean isScrollable = isRecyclerScrollable(recyclerView);

            if (top) {
                showTopDivider = isScrollable;
            }

            // The bottom bar starts on whenever the action row is shown, and the scroll listener
            // then refines both flags.
            boolean hasActionView = isContentVisible(actionView);
            if (bottom && hasActionView) {
                showBottomDivider = true;
            } else {
                showBottomDivider = false;
            }

            if (isScrollable) {
                attachScrollListener((ViewGroup) view, top, bottom);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            // The top child gets both flags. A different child touching the bottom gets only the
            // bottom flag, so nested content can drive each bar separately. For example, with a
            // header above a ScrollView that fills to the bottom, the header is checked for the
            // top bar and the ScrollView for the bottom bar.
            View topChild = findTopChild(vg);
            updateDividers(topChild, top, bottom);
            View bottomChild = findBottomChild(vg);
            if (bottomChild != topChild) {
                updateDividers(bottomChild, false, true);
            }
        }
    }

    /**
     * Registers a listener that recomputes the divider flags and redraws on every scroll. It then
     * runs that listener once, so the flags match the current scroll position right away.
     */
    private void attachScrollListener(final ViewGroup group, final boolean top, final boolean bottom) {
        // Skip if a scroll-changed listener for this side is already registered
        if ((!bottom && topScrollListener != null) || (bottom && bottomScrollListener != null)) {
            return;
        }
        if (group instanceof RecyclerView) {
            // RecyclerView scrolling is reported through its own OnScrollListener rather than
            // through the view tree observer.
            RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    boolean actionVisible = isContentVisible(actionView);
                    updateGroupDividers(group, top, bottom, actionVisible);
                    invalidate();
                }
            };

            RecyclerView rv = (RecyclerView) group;
            rv.addOnScrollListener(scrollListener);
            scrollListener.onScrolled(rv, 0, 0); // Initial update
        } else {
            ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    boolean actionVisible = isContentVisible(actionView);
                    if (group instanceof WebView) {
                        updateWebViewDividers((WebView) group, top, bottom, actionVisible);
                    } else {
                        updateGroupDividers(group, top, bottom, actionVisible);
                    }
                    invalidate();
                }
            };

            // The slot is chosen only by the bottom flag: a call that may change the bottom bar
            // stores its listener in the bottom slot.
            if (!bottom) {
                topScrollListener = scrollListener;
                group.getViewTreeObserver().addOnScrollChangedListener(topScrollListener);
            } else {
                bottomScrollListener = scrollListener;
                group.getViewTreeObserver().addOnScrollChangedListener(bottomScrollListener);
            }
            scrollListener.onScrollChanged(); // Initial update
        }
    }

    private void updateGroupDividers(final ViewGroup group, final boolean enableTop, final boolean enableBottom, boolean actionVisible) {
        // A group with no children leaves both flags unchanged.
        if (enableTop && group.getChildCount() > 0) {
            // The top bar shows when the title is visible and the scroll position plus the top
            // padding is past the first child's top. Example: scrollY 10, padding 0 and a first
            // child at top 0 give true.
            showTopDivider = titleView != null &&
                    titleView.getVisibility() != View.GONE &&
                    (group.getScrollY() + group.getPaddingTop()) > group.getChildAt(0).getTop();
        }

        if (enableBottom && group.getChildCount() > 0) {
            // The bottom bar shows when the action row is visible and the visible bottom edge is
            // above the last child's bottom. Example: scrollY 0, height 400, padding 0 and a last
            // child ending at 1000 give true, because 400 is less than 1000.
            showBottomDivider = actionVisible && (group.getScrollY() + group.getHeight() - group.getPaddingBottom()) < group.getChildAt(group.getChildCount() - 1).getBottom();
        }
    }

    /**
     * Uses the same rules as updateGroupDividers, but measured against the page. The top bar shows
     * once the page is scrolled at all, and the bottom bar shows while the scaled content height
     * extends past the visible bottom edge.
     */
    private void updateWebViewDividers(final WebView webView, final boolean enableTop, final boolean enableBottom, boolean actionVisible) {
        if (enableTop) {
            showTopDivider = titleView != null &&
                    titleView.getVisibility() != View.GONE &&
                    (webView.getScrollY() + webView.getPaddingTop()) > 0;
        }

        if (enableBottom) {
            showBottomDivider = actionVisible && (webView.getScrollY() + webView.getMeasuredHeight() - webView.getPaddingBottom()) < (webView.getContentHeight() * webView.getScale());
        }
    }
}
