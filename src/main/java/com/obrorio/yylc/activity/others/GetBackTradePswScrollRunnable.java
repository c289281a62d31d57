/*
 * Smooth-scrolls the activity's scrollView to vertical offset height with x fixed at 0; as a
 * Runnable it can be posted to run later.
 */
package com.obrorio.yylc.activity.others;

/** Scrolls the form so the focused field (its measured offset) sits at the top. */
public class GetBackTradePswScrollRunnable implements Runnable {
	private final GetBackTradePswActivity activity;
	private final int height;

	public GetBackTradePswScrollRunnable(GetBackTradePswActivity activity, int height) {
		this.activity = activity;
		this.height = height;
	}

	@Override
	public void run() {
		activity.scrollView.smoothScrollTo(0, height);
	}
}
