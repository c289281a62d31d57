/*
 * Smoothly scrolls VerifyBankcardActivity's scrollView to keyboardOffset, read when the runnable
 * runs.
 */
package com.obrorio.yylc.activity.register;

public class ScrollToInputRunnable implements Runnable {
	private final VerifyBankcardActivity host;

	public ScrollToInputRunnable(VerifyBankcardActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, host.keyboardOffset);
	}
}
