/*
 * A posted task that smooth-scrolls the step-one page to a y fixed at construction. Despite its
 * name, distance is an absolute target, not an offset.
 */
package com.obrorio.yylc.activity.register;

public class Step1ScrollRunnable implements Runnable {
	private final RegisterInfoStep1Activity host;
	private final int distance;

	public Step1ScrollRunnable(RegisterInfoStep1Activity host, int distance) {
		this.host = host;
		this.distance = distance;
	}

	@Override
	public void run() {
		host.scrollView.smoothScrollTo(0, distance);
	}
}
