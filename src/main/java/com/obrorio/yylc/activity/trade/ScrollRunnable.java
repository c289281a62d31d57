/*
 * Runnable that smooth-scrolls OrderInfoActivity's scrollView to the vertical offset position,
 * captured at creation; horizontal stays 0.
 */
package com.obrorio.yylc.activity.trade;

/** Scrolls the order form to the given offset. */
public class ScrollRunnable implements Runnable {
	private final OrderInfoActivity host;
	private final int position;

	public ScrollRunnable(OrderInfoActivity host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, position);
	}
}
