/*
 * Smoothly scrolls step1Scroll of LoginRegisterActivity to contentTop, read when the task runs.
 */
package com.obrorio.yylc.activity.register;

public class ScrollToBottomTask implements Runnable {
	private final LoginRegisterActivity host;

	public ScrollToBottomTask(LoginRegisterActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.step1Scroll.smoothScrollTo(0, host.contentTop);
	}
}
