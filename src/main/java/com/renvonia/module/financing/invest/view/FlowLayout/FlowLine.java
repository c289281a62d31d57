/*
 * Collects the views placed on one line of a flow layout and tracks where that line ends along the
 * main axis and how thick it is across. canFit tests a view's measured size on the configured axis
 * against maxLength before the view is added. setMainStart and setCrossSize reposition the line
 * while keeping its length and its baseline offset. Weight and extra are plain running totals
 * filled in by callers.
 */
package com.renvonia.module.financing.invest.view.FlowLayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class FlowLine {

    private final List<View> children = new ArrayList<>();

    private int mainStart;
    private int mainEnd;
    private int crossSize;
    private int crossMargin;

    private int totalWeight = 0;
    private int totalExtra = 0;

    private final int maxLength;
    private final LayoutConfiguration layoutConfig;

    public FlowLine(int maxLength, LayoutConfiguration layoutConfig) {
        this.maxLength = maxLength;
        this.layoutConfig = layoutConfig;
    }

    public void addView(View view) {
        addViewAt(children.size(), view);
    }

    public void addViewAt(int index, View view) {
        //noinspection UnnecessaryLocalVariable
        ViewGroup.LayoutParams genericParams = view.getLayoutParams();
        // The cast assumes the view carries FlowLayout.LayoutParams. Any other params type throws
        // ClassCastException, and a bad index makes List.add throw.
        FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) genericParams;

        children.add(index, view);
        // Trace on an empty line: a view of size 100 with spacing 10 gives mainStart 100 and
        // mainEnd 110. A second view of size 50 with spacing 10 gives mainStart 160 and mainEnd
        // 170.
        mainStart = mainEnd + layoutParams.getMainSize();
        mainEnd = mainStart + layoutParams.getMainSpacing();
        crossSize = Math.max(crossSize, layoutParams.getCrossSize() + layoutParams.getCrossSpacing());
        crossMargin = Math.max(crossMargin, layoutParams.getCrossSize());
    }

    /**
     * Orientation 0 measures width and any other value measures height. The spacing of the view
     * under test is not counted.
     */
    public boolean canFit(View view) {
        int mainDimension = layoutConfig.getOrientation() == 0 ?
                view.getMeasuredWidth() : view.getMeasuredHeight();

        return mainEnd + mainDimension <= maxLength;
    }

    public int remainingLength() {
        return maxLength - mainEnd;
    }

    public int getTotalWeight() {
        return totalWeight;
    }


    public int getCrossSize() {
        return crossSize;
    }

    public int getMainStart() {
        return mainStart;
    }

    public int getTotalExtra() {
        return totalExtra;
    }

    public List<View> getChildren() {
        return children;
    }

    /**
     * Keeps crossSize minus crossMargin fixed. For example, with crossSize 30 and crossMargin 20
     * the difference is 10, so setting 50 makes crossMargin 40.
     */
    public void setCrossSize(int crossSize) {
        int baseline = this.crossSize - crossMargin;
        this.crossSize = crossSize;
        crossMargin = crossSize - baseline;
    }

    /**
     * Shifts the line while keeping mainEnd minus mainStart the same.
     */
    public void setMainStart(int mainStart) {
        int extra = mainEnd - this.mainStart;
        this.mainStart = mainStart;
        this.mainEnd = mainStart + extra;
    }

    public void addWeight(int weight) {
        this.totalWeight += weight;
    }

    public void addExtra(int extra) {
        this.totalExtra += extra;
    }
}
