/*
 * A Runnable that only calls FundDetailActivity.bindFundData, so the binding can be posted to run
 * later rather than inline.
 */
package com.obrorio.yylc.activity.trade;

/** The fund detail's first showing: from the cache, or a refresh when there is none. */
public class FundDetailLoadTask implements Runnable {
	private final FundDetailActivity host;

	public FundDetailLoadTask(FundDetailActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.bindFundData();
	}
}
