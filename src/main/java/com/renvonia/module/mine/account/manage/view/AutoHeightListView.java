/*
 * ListView that measures to the full height of all its rows instead of scrolling.
 */
package com.renvonia.module.mine.account.manage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list as tall as all its rows, so every row stays attached (the account manager animates them
 * all).
 */
public class AutoHeightListView extends ListView {
    public AutoHeightListView(Context context) {
        super(context);
    }

    public AutoHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets ListView measure every row and take their total height;
        // the shift keeps the size inside the 30 bits of a MeasureSpec that hold the size, since
        // the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
