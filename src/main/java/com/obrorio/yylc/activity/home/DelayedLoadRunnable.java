package com.obrorio.yylc.activity.home;

/** The home tab's first load: the cached data at once, then a refresh from the server. */
public class DelayedLoadRunnable implements Runnable {
	private final HomeActivity activity;

	public DelayedLoadRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) return;
		activity.loadCachedData();
		activity.pullListView.setRefreshing(true);
	}
}
