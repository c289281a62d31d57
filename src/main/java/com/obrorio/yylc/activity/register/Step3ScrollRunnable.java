/*
 * A posted task that smooth-scrolls step three to the host's yOffset as it stands when the task
 * runs, not when it was posted.
 */
package com.obrorio.yylc.activity.register;

public class Step3ScrollRunnable implements Runnable {
	private final RegisterInfoStep3Activity host;

	public Step3ScrollRunnable(RegisterInfoStep3Activity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, host.yOffset);
	}
}
