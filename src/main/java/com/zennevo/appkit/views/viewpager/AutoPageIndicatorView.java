/*
 * Composite view that inflates a layout holding a LoopViewPager, a CirclePageIndicator and a
 * spacer view, and keeps a reference to each. setAdapter installs the adapter on the pager before
 * binding the indicator to that pager. setIndicatorMarginBottom moves the indicator by changing
 * the spacer's height.
 */
package com.zennevo.appkit.views.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennevo.appkit.views.viewpager.indicator.CirclePageIndicator;
import com.zennevo.appkit.views.viewpager.looping.LoopViewPager;
import com.zennevo.kitlib.R;

public class AutoPageIndicatorView extends RelativeLayout {

    public View paddingView;
    public LoopViewPager viewPager;
    public CirclePageIndicator pageIndicator;

    public AutoPageIndicatorView(Context context) {
        super(context);
        initViews(context, null);
    }

    public AutoPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // A non-null root attaches the inflated children to this layout, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_auto_page_indicator, this);

        viewPager = (LoopViewPager) findViewById(R.id.viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        paddingView = findViewById(R.id.view_padding);
    }

    public void setAdapter(final PagerAdapter adapter) {
        // The pager gets its adapter first, so the indicator is bound to a pager that already has
        // pages.
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
    }

    public void setIndicatorMarginBottom(int margin) {
        paddingView.getLayoutParams().height = margin;
        requestLayout();
    }


}
