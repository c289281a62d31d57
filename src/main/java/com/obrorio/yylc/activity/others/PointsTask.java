/*
 * Wraps AccumulatePointsActivity.onRefresh in a Runnable so the refresh can be posted and run
 * later.
 */
package com.obrorio.yylc.activity.others;

/** A pending points refresh of the old points mall; runs the same path as a pull. */
public class PointsTask implements Runnable {
	private final AccumulatePointsActivity activity;

	public PointsTask(AccumulatePointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onRefresh();
	}
}
