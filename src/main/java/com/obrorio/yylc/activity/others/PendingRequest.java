/*
 * Wraps PointMarketActivity.onRefresh in a Runnable so the refresh can be posted and run later.
 */
package com.obrorio.yylc.activity.others;

/** A pending goods and points refresh of the point mall; runs the same path as a pull. */
public class PendingRequest implements Runnable {
	private final PointMarketActivity activity;

	public PendingRequest(PointMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onRefresh();
	}
}
