/*
 * Runnable that puts the trade record list into refreshing state, so that first load can be posted
 * rather than run inline.
 */
package com.obrorio.yylc.activity.trade;

/** The records' first load, run as a pull refresh. */
public class StartRefreshRunnable implements Runnable {
	private final TradeRecordActivity host;

	public StartRefreshRunnable(TradeRecordActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.recordList.setRefreshing(true);
	}
}
