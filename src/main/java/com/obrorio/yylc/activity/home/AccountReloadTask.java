/*
 * Runnable that puts the legacy MineActivity's fund list into its refreshing state when it runs.
 */
package com.obrorio.yylc.activity.home;

/** Nothing stored yet in the legacy MineActivity: its pull refresh loads everything. */
public class AccountReloadTask implements Runnable {
	private final MineActivity activity;

	public AccountReloadTask(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fundList.setRefreshing(true);
	}
}
