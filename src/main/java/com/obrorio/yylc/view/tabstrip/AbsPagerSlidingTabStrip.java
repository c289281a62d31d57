/*
 * Builds one tab per pager page from createTab and paints a line under the current tab.
 * setViewPager must come first: it puts a TabPageListener on the pager and builds the tabs, and
 * notifyDataSetChanged reads the pager. The listeners update currentPosition and currentOffset,
 * which onDraw blends between neighbouring tabs, and pager events reach delegatePageListener
 * through TabPageListener.
 */
package com.obrorio.yylc.view.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs over a ViewPager, one per page, made by the subclass's createTab; a tap on a tab
 * shows its page, and a line under the tab of the current page follows the pager.
 */
public abstract class AbsPagerSlidingTabStrip extends HorizontalScrollView {
	protected LinearLayout tabsContainer;
	protected ViewPager pager;
	/**
	 * Package-private so TabPageListener can write the current page and its scroll fraction.
	 */
	int currentPosition;
	float currentOffset;
	ViewPager.OnPageChangeListener delegatePageListener;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int indicatorHeight;

	public AbsPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public AbsPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbsPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		// Makes onDraw run for this container so the line gets painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Two density units in pixels, truncated: at density 3 the line is 6 px tall.
		indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
		indicatorPaint.setColor(Color.rgb(0xe8, 0x4b, 0x3a));
	}

	public abstract View createTab(int position);

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already on the pager; callers who need the events register
		// them with setOnPageChangeListener instead.
		pager.setOnPageChangeListener(new TabPageListener(this));
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			View tab = createTab(i);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 gives every tab the same share of the width.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft(), right = tab.getRight();
		// Blends toward the next tab: if tab 0 spans 0 to 100 and tab 1 spans 100 to 200, an
		// offset of 0.25 draws the line from 25 to 125.
		if (currentOffset > 0 && currentPosition + 1 < tabsContainer.getChildCount()) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
