/*
 * Runnable that calls TotalProfitActivity.startRefresh, so the refresh can be posted to run later.
 */
package com.obrorio.yylc.activity.trade;

/** Starts the profit list's refresh. */
public class RefreshRunnable implements Runnable {
	private final TotalProfitActivity host;

	public RefreshRunnable(TotalProfitActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.startRefresh();
	}
}
