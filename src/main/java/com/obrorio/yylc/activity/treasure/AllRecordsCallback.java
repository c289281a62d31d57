/*
 * Applies a page of treasure records to the adapter, clearing it first when the page index is
 * still 0, and then advances the index, saves whether more pages exist and shows the no-data view
 * when nothing is listed.
 */
package com.obrorio.yylc.activity.treasure;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTradeInfo;

/** A page of the treasure's records: the first page replaces the rows, later pages add to them. */
public class AllRecordsCallback implements DataCallback<TreasureTradeInfo> {
	private final TreasureRecordActivity host;

	public AllRecordsCallback(TreasureRecordActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(TreasureTradeInfo data, String errorDesc) {
		TreasureRecordAdapter adapter = host.records();
		if (data == null) {
			// On failure nothing more is loaded, and the host handles the error.
			host.loadPending = false;
			host.onLoadFailed(errorDesc);
			return;
		}
		host.listView().stopRefresh();
		// Page index 0 means the first request, so the previous rows are dropped. The index is
		// increased after each success, so a second answer adds to the list.
		if (host.pageIndex == 0) {
			adapter.clearData();
		}
		adapter.append(data.datas);
		host.pageIndex++;
		host.loadPending = data.next;
		host.onPageDone(data.next);
		// The count is read after append, so it includes the new rows.
		host.setNoDataVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
