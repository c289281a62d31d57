/*
 * Only onPageSelected acts: it stores the position in AdPagersView.currentPosition and redraws the
 * dots, so swipes and programmatic page changes update the same state.
 */
package com.obrorio.yylc.view;

import android.support.v4.view.ViewPager;

/** Keeps AdPagersView's current position and dots in step with the pager. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final AdPagersView view;

	PageChangeListener(AdPagersView view) {
		this.view = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		view.currentPosition = position;
		view.setDots(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
