/*
 * Arranges children in wrapping lines. onMeasure measures every child, packs the shown ones into
 * FlowLine objects and records where each line starts across the layout. onLayout then places the
 * children from those lines and offsets, so it depends on a measure pass having run first.
 * Children past the line limit are flagged through LayoutParams.shown and laid out as an empty
 * rectangle. "Main" means width and "cross" means height in horizontal orientation, and the other
 * way round in vertical orientation.
 */
package com.renvonia.module.financing.invest.view.FlowLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in lines along its orientation, starting a new line when a child no
 * longer fits; at most maxLines lines (0: no limit), the last of them keeping moreWidth free.
 * The lines are placed by the layout's gravity, and mirrored for layoutDirection rtl.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Built once from the constructor's attributes and never replaced, so orientation, limits and
     * gravity are fixed for the view's life.
     */
    private final LayoutConfiguration config;
    /**
     * Lines of the last measure pass, rebuilt from scratch on every onMeasure and read by
     * onLayout.
     */
    private final List<FlowLine> lines = new ArrayList<>();
    private final List<Integer> lineOffsets = new ArrayList<>();
    private Paint debugPaint;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new LayoutConfiguration(context, attrs);
        setWillNotDraw(!config.isDebugDraw());
    }

    /**
     * Orientation 0 is horizontal; any other value lays the lines out vertically.
     */
    private boolean horizontal() {
        return config.getOrientation() == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = horizontal();
        int mainSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
        int mainPadding = horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossPadding = horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        // Without a bound along the main axis the line length is Integer.MAX_VALUE; otherwise it
        // is the spec size less the main padding.
        int maxLength = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(mainSpec) - mainPadding;

        lines.clear();
        FlowLine line = newLine(maxLength);
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is measured against the whole content area, not against the room left on
            // its line; wrapping is decided afterwards from the measured size.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            lp.measured(child, horizontal);
            // shown is reset on every pass; once full is set, every later child is hidden but
            // still measured.
            lp.shown = !full;
            if (full) continue;
            // A new line is only opened when the current one already holds a child, so a child too
            // long for any line still gets a line of its own.
            if (!line.getChildren().isEmpty() && !line.canFit(child)) {
                // With maxLines 2, a child that fits on neither line finds lines.size() equal to
                // 2, so it is hidden and sets full, and all later children are hidden too.
                if (config.getMaxLines() > 0 && lines.size() >= config.getMaxLines()) {
                    lp.shown = false;
                    full = true;
                    continue;
                }
                line = newLine(maxLength);
            }
            line.addView(child);
        }

        int mainUsed = 0;
        int crossUsed = 0;
        lineOffsets.clear();
        for (FlowLine each : lines) {
            lineOffsets.add(crossUsed);
            crossUsed += each.getCrossSize();
            int used = 0;
            for (View child : each.getChildren()) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                used += lp.getMainSize() + lp.getMainSpacing();
            }
            // When unbounded, the line's extent is the sum of sizes and margins; when bounded, it
            // is the line length less what FlowLine reports as remaining. The widest line sets
            // mainUsed.
            mainUsed = Math.max(mainUsed, maxLength == Integer.MAX_VALUE ? used : maxLength - each.remainingLength());
        }
        // Main and cross totals are mapped back to width and height, each with the padding on that
        // axis.
        int width = horizontal ? mainUsed + mainPadding : crossUsed + crossPadding;
        int height = horizontal ? crossUsed + crossPadding : mainUsed + mainPadding;
        // resolveSize takes the spec size for EXACTLY and caps the wanted size at the spec size
        // for AT_MOST.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private FlowLine newLine(int maxLength) {
        // Computed before lines.add, so the line about to become index maxLines-1 is the last
        // allowed one and is shortened by moreWidth; for example, maxLines 2, maxLength 300 and
        // moreWidth 40 give lines of 300 and 260.
        boolean last = config.getMaxLines() > 0 && lines.size() == config.getMaxLines() - 1;
        FlowLine line = new FlowLine(last ? maxLength - config.getMoreWidth() : maxLength, config);
        lines.add(line);
        return line;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = horizontal();
        // Uses the actual size, which can differ from the measure-time maxLength after
        // resolveSize.
        int mainLength = horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int gravity = config.getGravity();
        int mainGravity = horizontal ? gravity & Gravity.HORIZONTAL_GRAVITY_MASK : gravity & Gravity.VERTICAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // Hidden children get an empty rectangle at the origin, so they take no space on
            // screen.
            if (!lp.shown) getChildAt(i).layout(0, 0, 0, 0);
        }
        for (int n = 0; n < lines.size(); n++) {
            FlowLine line = lines.get(n);
            int used = 0;
            for (View child : line.getChildren()) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                used += lp.getMainSize() + lp.getMainSpacing();
            }
            int pos = 0;
            // With mainLength 300 and used 200, a centre gravity gives pos 50, right or bottom
            // gives 100, and any other gravity starts at 0.
            if (mainGravity == Gravity.CENTER_HORIZONTAL || mainGravity == Gravity.CENTER_VERTICAL) {
                pos = (mainLength - used) / 2;
            } else if (mainGravity == Gravity.RIGHT || mainGravity == Gravity.BOTTOM) {
                pos = mainLength - used;
            }
            for (View child : line.getChildren()) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int main = pos + (horizontal ? lp.leftMargin : lp.topMargin);
                if (config.getLayoutDirection() == 1) {
                    // Mirrors within the content area: mainLength 300, main 10 and size 50 give
                    // 240. The mirror is applied after gravity, so a right-gravity line ends up at
                    // the left edge.
                    main = mainLength - main - lp.getMainSize();
                }
                // The cross position is the line's offset plus the leading cross margin, so
                // children line up at the line's start edge rather than being centred in it.
                int cross = lineOffsets.get(n) + (horizontal ? lp.topMargin : lp.leftMargin);
                int left = getPaddingLeft() + (horizontal ? main : cross);
                int top = getPaddingTop() + (horizontal ? cross : main);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                // Advances by size plus both margins, matching the used sum that the gravity
                // offset was computed from.
                pos += lp.getMainSize() + lp.getMainSpacing();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (config.isDebugDraw()) {
            // The paint is created on the first debug draw and reused afterwards.
            if (debugPaint == null) {
                debugPaint = new Paint();
                debugPaint.setColor(Color.RED);
                debugPaint.setStyle(Paint.Style.STROKE);
            }
            // Outlines every child, including hidden ones, whose rectangle is empty.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), debugPaint);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass the check; ViewGroup converts any others through
        // generateLayoutParams(p), so the casts in onMeasure and onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source carries them; other sources start with zero margins.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** A child's size along the line (main) and across it (cross), each with its margins as spacing. */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Filled by measured() during each onMeasure, so these values are only valid after a
         * measure pass.
         */
        private int mainSize;
        private int mainSpacing;
        private int crossSize;
        private int crossSpacing;
        /**
         * Written by onMeasure and read by onLayout; false means the child fell past the line
         * limit.
         */
        boolean shown = true;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Swaps width and height by orientation so that the line code can work on main and cross
         * values only.
         */
        void measured(View child, boolean horizontal) {
            mainSize = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            mainSpacing = horizontal ? leftMargin + rightMargin : topMargin + bottomMargin;
            crossSize = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
            crossSpacing = horizontal ? topMargin + bottomMargin : leftMargin + rightMargin;
        }

        public int getMainSize() {
            return mainSize;
        }

        public int getMainSpacing() {
            return mainSpacing;
        }

        public int getCrossSize() {
            return crossSize;
        }

        public int getCrossSpacing() {
            return crossSpacing;
        }
    }
}
