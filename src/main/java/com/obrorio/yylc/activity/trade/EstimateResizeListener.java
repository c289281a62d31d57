/*
 * Treats a drop in height from a known earlier height as the keyboard opening, and then scrolls
 * the estimate inputs into view.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** When the keyboard opens (the layout shrinks) the inputs are scrolled into view. */
public class EstimateResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
	private final EstimateProfitActivity host;

	public EstimateResizeListener(EstimateProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// An oldh of 0 is skipped, as is any growth: 1200 to 700 scrolls, but 700 to 1200 does
		// not.
		if (oldh > 0 && h < oldh) {
			host.scrollToInput();
		}
	}
}
