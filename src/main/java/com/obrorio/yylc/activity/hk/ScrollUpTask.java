/*
 * Runnable that smoothly scrolls addressScroll to emailTop. The offset is read at run time.
 */
package com.obrorio.yylc.activity.hk;

/** Scrolls the email side so the email field sits under the title bar. */
class ScrollUpTask implements Runnable {
	private final HKAddressInfoActivity activity;

	ScrollUpTask(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.addressScroll.smoothScrollTo(0, activity.emailTop);
	}
}
