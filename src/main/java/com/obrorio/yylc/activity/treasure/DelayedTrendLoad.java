/*
 * When run, calls the host's loadTrend; it is meant to be posted once the screen is up.
 */
package com.obrorio.yylc.activity.treasure;

/** Starts the trend's first load once the screen is up. */
public class DelayedTrendLoad implements Runnable {
	private final TreasureTrendActivity host;

	public DelayedTrendLoad(TreasureTrendActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.loadTrend();
	}
}
