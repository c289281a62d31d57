/*
 * Applies one page of trade records to the host: it stops the refresh, hides the footer, replaces
 * or extends the records, saves paging state and updates the empty view.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.TradeRecordInfo;

/** A page of trade records: page 1 replaces the list, later pages add to it; no record shows the empty view. */
public class TradeRecordCallback implements DataCallback<TradeRecordInfo> {
	private final TradeRecordActivity host;

	public TradeRecordCallback(TradeRecordActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TradeRecordInfo data, String errorDesc) {
		host.recordList.stopRefresh();
		host.footerView.setVisibility(View.GONE);
		if (data == null) {
			host.showToast(errorDesc, true);
			// On failure the loaded records stay, and the empty view shows only if none were
			// loaded before.
			host.emptyView.setVisibility(host.records.isEmpty() ? View.VISIBLE : View.GONE);
			return;
		}
		host.recordInfo = data;
		// A page number of 1 or lower counts as the first page and replaces the list.
		if (data.pageNum <= 1) {
			host.records.clear();
		}
		host.records.addAll(data.datas);
		// The page index is never below 1: a page number of 0 is stored as 1.
		host.pageIndex = Math.max(1, data.pageNum);
		// The next flag says whether another page can be loaded.
		host.loadingMore = data.next;
		host.pageQueue.notifyDataSetChanged();
		host.emptyView.setVisibility(host.records.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
