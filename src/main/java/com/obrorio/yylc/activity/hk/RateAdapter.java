/*
 * List adapter over the estimate activity's rateRows. In each row, a list of strings, the first
 * entry fills the term cell and the second the profit cell.
 */
package com.obrorio.yylc.activity.hk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;

import java.util.ArrayList;

/** The table of the expected profit of 10000 over 1, 3, 5 and 7 years; the first row is its heading. */
class RateAdapter extends BaseAdapter {
	private final HKEstimateProfitActivity activity;

	RateAdapter(HKEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// rateRows is read live, so changes to the list show after notifyDataSetChanged.
		return activity.rateRows.size();
	}

	@Override
	public ArrayList<String> getItem(int position) {
		return activity.rateRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and both cells are overwritten each time, so no old text
		// remains. Each row must hold at least two strings.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_hk_rate, parent, false);
		}
		((TextView) convertView.findViewById(R.id.hk_rate_term)).setText(getItem(position).get(0));
		((TextView) convertView.findViewById(R.id.hk_rate_profit)).setText(getItem(position).get(1));
		return convertView;
	}
}
