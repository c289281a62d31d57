/*
 * A posted task that smooth-scrolls the SMS screen to the vertical position fixed at construction.
 */
package com.obrorio.yylc.activity.register;

public class SmsScrollRunnable implements Runnable {
	private final LoginBySmsActivity host;
	private final int y;

	public SmsScrollRunnable(LoginBySmsActivity host, int y) {
		this.host = host;
		this.y = y;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, y);
	}
}
