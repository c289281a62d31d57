/*
 * Opens the detail page for a tapped trade row, using the host's parallel type and id lists.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A trade opens its detail. */
public class TradeItemClickListener implements AdapterView.OnItemClickListener {
	private final TradeDetailActivity host;

	public TradeItemClickListener(TradeDetailActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views, so they are subtracted. With one header, position 1
		// becomes index 0.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		// Taps on a header or footer fall outside the list's range and are ignored.
		if (index >= 0 && index < host.tradeIds.size()) {
			host.startActivity(TradeDetailInforActivity.newIntent(host, String.valueOf(host.tradeTypes.get(index)),
					String.valueOf(host.tradeIds.get(index))));
		}
	}
}
