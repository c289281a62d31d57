/*
 * When run, puts the records list into the refreshing state so the first load runs as a pull
 * refresh.
 */
package com.obrorio.yylc.activity.treasure;

/** The records' first load, run as a pull refresh. */
public class DelayedLoadRunnable implements Runnable {
	private final TreasureRecordActivity host;

	public DelayedLoadRunnable(TreasureRecordActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.listView().setRefreshing(true);
	}
}
