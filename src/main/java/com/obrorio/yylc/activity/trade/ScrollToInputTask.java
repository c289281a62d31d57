/*
 * Smooth-scrolls the estimate's scrollView to host.contentOffsetY, read at run time, so a value
 * measured after posting still applies.
 */
package com.obrorio.yylc.activity.trade;

/** Scrolls the estimate form to the inputs' offset measured at first focus. */
public class ScrollToInputTask implements Runnable {
	private final EstimateProfitActivity host;

	public ScrollToInputTask(EstimateProfitActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, host.contentOffsetY);
	}
}
