/*
 * Scrolls the estimate page's scroll view smoothly to a fixed vertical offset; x is always 0.
 */
package com.obrorio.yylc.activity.p2c;

/** Scrolls the calculator to y. */
class ScrollRunnable implements Runnable {
	private final P2CEstimateProfitActivity activity;
	private final int y;

	ScrollRunnable(P2CEstimateProfitActivity activity, int y) {
		this.activity = activity;
		this.y = y;
	}

	@Override
	public void run() {
		// smoothScrollTo animates the scroll rather than jumping, and it stops at the scroll
		// view's bounds.
		activity.scrollView.smoothScrollTo(0, y);
	}
}
