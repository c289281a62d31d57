/*
 * Reports only the end of the contract download to TradeDetailInforActivity. Completion and
 * failure call its matching methods, while start and progress are ignored, so no progress is
 * shown.
 */
package com.obrorio.yylc.activity.trade;

import java.io.File;

import com.obrorio.yylc.net.DownloadListener;

/** Tells the contract download's end in the notification. */
public class ContractDownloadListener implements DownloadListener {
	private final TradeDetailInforActivity host;

	public ContractDownloadListener(TradeDetailInforActivity host) {
		this.host = host;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onComplete(File file) {
		host.showDownloadComplete();
	}

	@Override
	public void onFailed(String reason) {
		host.showDownloadFailed();
	}
}
