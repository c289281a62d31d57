package com.obrorio.yylc.activity.home;

/** The first load of FundListActivity: starts the pull refresh, which fetches the lists. */
public class InitialLoadRunnable implements Runnable {
	private final FundListActivity activity;

	public InitialLoadRunnable(FundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullListView.setRefreshing(true);
	}
}
