/*
 * Acts as the pager's listener for one strip. Scroll events update the strip's position and
 * fraction and redraw it, and every event is forwarded to the strip's delegate listener when one
 * is set.
 */
package com.obrorio.yylc.view.tabstrip;

import android.support.v4.view.ViewPager;

/** Moves the strip's line with the pager and passes each event on to the strip's listener. */
class TabPageListener implements ViewPager.OnPageChangeListener {
	private final AbsPagerSlidingTabStrip strip;

	TabPageListener(AbsPagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left of the scroll and positionOffset its fraction, from 0
		// up to just below 1, toward the next page.
		strip.currentPosition = position;
		strip.currentOffset = positionOffset;
		strip.invalidate();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// On settling, the line snaps to the current page with no fraction, even if the last
			// scroll event left one.
			strip.currentPosition = strip.pager.getCurrentItem();
			strip.currentOffset = 0;
			strip.invalidate();
		}
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}
