/*
 * Two buttons switch a frame between two views supplied by the caller. selectTab swaps the
 * buttons' backgrounds and text colors, clears the frame, adds the chosen view if one is set, and
 * records 0 or 1 in current. The constructors inflate the layout, bind the buttons and select the
 * left tab; setViews stores both views and selects the requested one. Clicks on either button go
 * to a TwoTabClickListener built with this view, and a change listener can be stored.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/**
 * Warning: must set two views, otherwise may show nothing
 */
public class TwoTabView extends LinearLayout
{
    Button leftTab;
    Button rightTab;
    /**
     * 0 when the left tab is selected and 1 when the right one is; only selectTab sets it.
     */
    int current = 0;
    TwoTabChangeListener changeListener;
    private FrameLayout contentContainer;
    private View secondView;
    private View firstView;

    public TwoTabView(Context context)
    {
        super(context);
        init(context, null);
    }

    public TwoTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindViews()
    {
        leftTab = (Button) findViewById(R.id.left);
        rightTab = (Button) findViewById(R.id.right);
        contentContainer = (FrameLayout) findViewById(R.id.container);

        // tabClickListener comes from a field initializer, which runs before the constructor body,
        // so it is already set when init calls this method.
        leftTab.setOnClickListener(tabClickListener);
        rightTab.setOnClickListener(tabClickListener);
    }

    private void init(Context context, AttributeSet attrs)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2130903344, this);

        bindViews();

        // No views have been set yet, so this only styles the buttons and leaves the frame empty.
        selectTab(true);
    }

    final void selectTab(boolean first)
    {
        if (first)
        {
            leftTab.setBackgroundResource(2130837637);
            rightTab.setBackgroundResource(2130837640);

            leftTab.setTextColor(getResources().getColor(2131558659));
            rightTab.setTextColor(getResources().getColor(2131558444));

            // Clearing the frame first means only the selected view is ever in it.
            contentContainer.removeAllViews();
            if (this.firstView != null)
                contentContainer.addView(this.firstView);
            current = 0;
        } else
        {
            leftTab.setBackgroundResource(2130837638);
            rightTab.setBackgroundResource(2130837639);

            leftTab.setTextColor(getResources().getColor(2131558444));
            rightTab.setTextColor(getResources().getColor(2131558659));

            contentContainer.removeAllViews();
            if (this.secondView != null)
                contentContainer.addView(this.secondView);
            current = 1;
        }
    }

    ClickListener tabClickListener = new TwoTabClickListener(this);

    public void setTabTexts(String title1, String title2)
    {
        leftTab.setText(title1);
        rightTab.setText(title2);
    }

    public void setViews(View first, View second, boolean initialFirst)
    {
        this.firstView = first;
        this.secondView = second;
        // Selecting right away shows one of the new views; calling setViews again replaces both.
        selectTab(initialFirst);
    }

    public int getCurrentChoose()
    {
        return current;
    }

    /**
     * Replaces any earlier listener; null is stored as is.
     */
    public void setOnTabChangedListener(TwoTabChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

}
