/*
 * Supplies a ScrollView as the refreshable view and lets a pull start only when that ScrollView is
 * scrolled fully to the top.
 */
package com.obrorio.yylc.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView with a pull-to-refresh header. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFillViewport(true);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPull() {
		// Any scroll at all, even one pixel, makes this false, so the drag is left to the
		// ScrollView.
		return getRefreshableView().getScrollY() == 0;
	}
}
