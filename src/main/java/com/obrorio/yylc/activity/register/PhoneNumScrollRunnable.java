/*
 * Smoothly scrolls LoginPhoneNumActivity's scrollView to a y fixed at construction; x stays 0.
 */
package com.obrorio.yylc.activity.register;

public class PhoneNumScrollRunnable implements Runnable {
	private final LoginPhoneNumActivity host;
	private final int y;

	public PhoneNumScrollRunnable(LoginPhoneNumActivity host, int y) {
		this.host = host;
		this.y = y;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, y);
	}
}
