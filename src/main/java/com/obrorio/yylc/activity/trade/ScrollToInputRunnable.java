/*
 * Jumps the deposit scrollView, without animation, to host.imeOffset, which is read when the task
 * runs, not when it is built.
 */
package com.obrorio.yylc.activity.trade;

/** Scrolls the deposit form so the amount box sits at the top. */
public class ScrollToInputRunnable implements Runnable {
	private final TradeDepositActivity host;

	public ScrollToInputRunnable(TradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.scrollView.scrollTo(0, host.imeOffset);
	}
}
