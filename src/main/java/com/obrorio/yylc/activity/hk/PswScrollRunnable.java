/*
 * Runnable that smoothly scrolls the password step's scrollView to scrollOffset. The offset is
 * read when the runnable runs, not when it is built.
 */
package com.obrorio.yylc.activity.hk;

/** Scrolls the password step so the password field sits under the title bar. */
class PswScrollRunnable implements Runnable {
	private final HKWithdrawalPswActivity activity;

	PswScrollRunnable(HKWithdrawalPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.smoothScrollTo(0, activity.scrollOffset);
	}
}
