/*
 * Pre-draw hook that waits until the current tab view has a real width, then measures the tabs and
 * moves the cursor. The activity's tabsMeasured flag stops this from repeating, and the listener
 * always lets the frame draw.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;
import android.view.ViewTreeObserver;

/** Measures the tabs on the first drawing pass, then places the cursor under the current tab. */
public class TabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final HomeTabActivity activity;

	public TabPreDrawListener(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		View current = activity.tabHost.getCurrentTabView();
		// A width of 0 means layout has not run yet, and measuring then would give zero-width
		// tabs.
		if (!activity.tabsMeasured && current != null && current.getWidth() > 0) {
			activity.measureTabs();
			activity.moveCursor();
		}
		// Returning false would cancel this frame's drawing.
		return true;
	}
}
