/*
 * Maps a clicked row to a profit id and opens its ProfitDetailInforActivity with a null second
 * argument.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A profit record opens its detail. */
public class ProfitItemClickListener implements AdapterView.OnItemClickListener {
	private final TradeDetailActivity host;

	public ProfitItemClickListener(TradeDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts header views, so they are subtracted: with one header, position 3 is
		// profitIds index 2. Taps on headers or footers fall outside the range and do nothing.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < host.profitIds.size()) {
			host.startActivity(ProfitDetailInforActivity.createIntent(host, String.valueOf(host.profitIds.get(index)), null));
		}
	}
}
