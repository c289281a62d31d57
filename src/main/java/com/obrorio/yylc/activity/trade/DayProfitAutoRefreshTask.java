/*
 * Runnable that sets DayProfitActivity's list refreshing, for posting once the list can show it.
 */
package com.obrorio.yylc.activity.trade;

/** The first load, run as a pull refresh. */
public class DayProfitAutoRefreshTask implements Runnable {
	private final DayProfitActivity host;

	public DayProfitAutoRefreshTask(DayProfitActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.listView.setRefreshing(true);
	}
}
