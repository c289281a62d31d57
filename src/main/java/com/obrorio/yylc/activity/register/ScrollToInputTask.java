/*
 * Smoothly scrolls RegisterInfoStep2Activity's scrollView to windowOffset, read when the task
 * runs.
 */
package com.obrorio.yylc.activity.register;

public class ScrollToInputTask implements Runnable {
	private final RegisterInfoStep2Activity host;

	public ScrollToInputTask(RegisterInfoStep2Activity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, host.windowOffset);
	}
}
