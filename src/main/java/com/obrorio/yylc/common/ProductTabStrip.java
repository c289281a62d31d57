/*
 * A tab strip that builds each tab as a centered, single-line SizeAdjustingTextView titled from
 * the ProductTabAdapter's tabs, and keeps the created views in tabViews in creation order. A call
 * for position 0 clears both the container and the list, so a rebuild starts fresh, and gives the
 * first tab a separate color. Page changes go to a ProductPageChangeListener built with this
 * strip.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrorio.yylc.view.SizeAdjustingTextView;
import com.obrorio.yylc.view.tabstrip.AbsPagerSlidingTabStrip;
import com.obrorio.yylc.view.tabstrip.ProductTabAdapter;

import java.util.ArrayList;

public class ProductTabStrip extends AbsPagerSlidingTabStrip {
    public ProductTabStrip(Context context) {
        super(context);
        init(context);
    }

    public ProductTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    ArrayList<TextView> tabViews = new ArrayList<>(5);

    private void init(Context context) {
        tabViews.clear();
        setOnPageChangeListener(new ProductPageChangeListener(this));
    }

    private TextView getTextView() {
        SizeAdjustingTextView textView = new SizeAdjustingTextView(getContext());
        // -1 is MATCH_PARENT for both width and height, so the text fills its tab.
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextAppearance(getContext(), 2131296578);
        return textView;

    }

    @Override
    public View createTab(int position) {

        // With tabs created in order from 0, this is where a rebuild drops the previous views, and
        // tabViews.get(i) then holds the tab for position i.
        if (position == 0) {
            tabsContainer.removeAllViews();
            tabViews.clear();
        }

        // The pager's adapter must be a ProductTabAdapter, or the cast throws ClassCastException.
        ProductTabAdapter adapter = (ProductTabAdapter) pager.getAdapter();
        ProductTab tab = (ProductTab) adapter.getTabs().get(position);
        TextView tabView = getTextView();
        tabView.setText(tab.title);

        // Only the first tab gets this color at creation; the other tabs keep the color from the
        // text appearance.
        if (position == 0) {
            tabView.setTextColor(getResources().getColor(2131558569));
        }

        tabViews.add(tabView);
        return tabView;
    }
}
