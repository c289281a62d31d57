package com.obrorio.yylc.activity.home;

/** Stored account data is old or a refresh was asked for: the legacy MineActivity reloads. */
public class ForceRefreshTask implements Runnable {
	private final MineActivity activity;

	public ForceRefreshTask(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HomeActivity.needsAccountRefresh = false;
		activity.fundList.setRefreshing(true);
	}
}
