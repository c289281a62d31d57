/*
 * Waits for one layout pass and then makes the two cards the same height. The listener first
 * removes itself, then takes the taller measured height, writes it into both cards' layout params
 * and asks the container to lay out again.
 */
package com.obrorio.yylc.activity.home;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** After layout, gives the profit and hold cards the height of the taller one. */
public class AlignCardsListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final MineActivity1 activity;

	public AlignCardsListener(MineActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removed before requestLayout, so the second layout pass does not call this listener
		// again.
		activity.cardContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int height = Math.max(activity.profitView.getHeight(), activity.holdView.getHeight());
		// A height of 0 means the cards have not been measured yet. For example, heights 120 and
		// 90 give both cards 120.
		if (height <= 0) return;
		setHeight(activity.profitView.getLayoutParams(), height);
		setHeight(activity.holdView.getLayoutParams(), height);
		activity.cardContainer.requestLayout();
	}

	private static void setHeight(ViewGroup.LayoutParams params, int height) {
		params.height = height;
	}
}
