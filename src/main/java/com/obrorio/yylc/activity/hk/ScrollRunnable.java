/*
 * Runnable that smoothly scrolls the estimate screen's scrollView to scrollOffset. The offset is
 * read at run time.
 */
package com.obrorio.yylc.activity.hk;

/** Scrolls the estimate form so the inputs sit under the title bar. */
class ScrollRunnable implements Runnable {
	private final HKEstimateProfitActivity activity;

	ScrollRunnable(HKEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.smoothScrollTo(0, activity.scrollOffset);
	}
}
