/*
 * Runnable that smooth-scrolls the host's scrollView to vertical offset y, with horizontal fixed
 * at 0. y is captured when the task is built.
 */
package com.obrorio.yylc.activity.trade;

/** Scrolls the redemption form to an input. */
public class FundWithdrawalScrollTask implements Runnable {
	private final FundWithdrawalActivity host;
	private final int y;

	public FundWithdrawalScrollTask(FundWithdrawalActivity host, int y) {
		this.host = host;
		this.y = y;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, y);
	}
}
