/*
 * Maps a clicked list position to a record and opens ProfitDetailInforActivity with its profitId
 * and prodType.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.busi.jsondata.trade.ProfitRecordInfo;

/** A record opens its profit detail; the list's header rows open nothing. */
public class DayProfitItemClickListener implements AdapterView.OnItemClickListener {
	private final DayProfitActivity host;

	public DayProfitItemClickListener(DayProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count header rows. With one header, position 1 is record 0, and position 0
		// gives -1, which the check skips. Indexes past the records, such as a footer's, are
		// skipped too.
		int index = position - host.listView.getHeaderViewsCount();
		if (index >= 0 && index < host.profitAdapter.getCount()) {
			ProfitRecordInfo.ProfitRecordItemInfo item = host.profitAdapter.getItem(index);
			host.startActivity(ProfitDetailInforActivity.createIntent(host, item.profitId, item.prodType));
		}
	}
}
