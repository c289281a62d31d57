/*
 * Turns on the detail list's refreshing state, and that state change is what starts the first
 * detail load.
 */
package com.obrorio.yylc.activity.p2c;

/** The first load of the detail, shown as a refresh of the list. */
class AutoRefreshRunnable implements Runnable {
	private final P2CDetailActivity activity;

	AutoRefreshRunnable(P2CDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullListView.setRefreshing(true);
	}
}
