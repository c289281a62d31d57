/*
 * Runnable that smoothly scrolls regionScroll to editTextTop. The offset is read from the address
 * activity at run time.
 */
package com.obrorio.yylc.activity.hk;

/** Scrolls the postal side so the street address sits under the title bar. */
class ScrollDownTask implements Runnable {
	private final HKAddressInfoActivity activity;

	ScrollDownTask(HKAddressInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.regionScroll.smoothScrollTo(0, activity.editTextTop);
	}
}
