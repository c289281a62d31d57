/*
 * When run, sets goodsList refreshing on AccumulatePointsActivity. The task keeps no state, so
 * running it again simply repeats the refresh.
 */
package com.obrorio.yylc.activity.others;

/** Starts the first goods refresh of the old points mall once the layout is in place. */
public class DelayedLoadTask implements Runnable {
	private final AccumulatePointsActivity activity;

	public DelayedLoadTask(AccumulatePointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goodsList.setRefreshing(true);
	}
}
