/*
 * Smoothly scrolls the deposit form's scrollView to the host's yOffset, read when the runnable
 * runs, not when it is created.
 */
package com.obrorio.yylc.activity.trade;

/** Scrolls the deposit so the password sits under the title bar. */
public class DepositScrollRunnable implements Runnable {
	private final OldUserTradeDepositActivity host;

	public DepositScrollRunnable(OldUserTradeDepositActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, host.yOffset);
	}
}
