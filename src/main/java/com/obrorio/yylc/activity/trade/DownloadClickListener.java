/*
 * Handles the contract download button. If the host reports the policy URL's file as already
 * cached, it only shows a toast. Otherwise it shows progress and downloads into the host's pdfFile
 * through host.downloadListener.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

/** Downloads the trade's contract PDF, unless a copy is already on the card. */
public class DownloadClickListener implements View.OnClickListener {
	private final TradeDetailInforActivity host;

	public DownloadClickListener(TradeDetailInforActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		String url = host.detailInfo.policyUrl.value;
		if (host.isContractCached(url)) {
			host.showToast("协议已保存在 sdcard/电子协议 目录下");
			return;
		}
		host.showDownloadProgress();
		host.netHelper.download(host.downloadListener, url, null, host.pdfFile);
	}
}
