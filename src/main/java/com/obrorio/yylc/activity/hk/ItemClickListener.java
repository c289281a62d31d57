/*
 * Item click listener for the policy list: it maps the clicked row to a withdrawal item and shows
 * that item.
 */
package com.obrorio.yylc.activity.hk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A policy's row shows its details. */
class ItemClickListener implements AdapterView.OnItemClickListener {
	private final HKWithdrawalListActivity activity;

	ItemClickListener(HKWithdrawalListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count header rows: with one header, position 1 gives index 0. Clicks on
		// headers or footers fall outside the range and are ignored.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < activity.withdrawalItems.size()) {
			activity.selectedIndex = index;
			activity.showItem();
		}
	}
}
