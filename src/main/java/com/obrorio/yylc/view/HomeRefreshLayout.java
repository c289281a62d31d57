/*
 * A PullListView that remembers its last added header and, on each measure, sets that header's
 * height to the height given to the list, so the header fills the list's full visible height.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HomeRefreshLayout extends PullListView {

    private View headerView = null;

    public HomeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addHeaderView(View v) {
        // Only the most recently added header is remembered and resized.
        this.headerView = v;
        super.addHeaderView(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerView != null) {
            // 头部高度与列表高度一致
            int rawHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // The new height is applied before super.onMeasure, so this same measure pass uses it.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rawHeight);
            headerView.setLayoutParams(param);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
