/*
 * Lists the host's trade records, reading the host's records list directly, so the count and rows
 * follow that list whenever it is notified.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.busi.jsondata.trade.TradeRecordInfo;

/** The trade records: action and product with the date on the left, amount and state on the right. */
public class TradeRecordAdapter extends BaseAdapter {
	private final TradeRecordActivity host;

	public TradeRecordAdapter(TradeRecordActivity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.records.size();
	}

	@Override
	public Object getItem(int position) {
		return host.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call: action and product name over the date on the left, and
		// amount over state on the right.
		TradeRecordInfo.TradeRecordItemInfo item = host.records.get(position);
		LinearLayout row = new LinearLayout(host);
		row.setPadding(30, 20, 30, 20);
		TextView left = new TextView(host);
		left.setText(item.action + " " + item.name + "\n" + item.tradeDate);
		TextView right = new TextView(host);
		// A null state shows an empty second line on the right.
		right.setText(item.amount + "\n" + (item.state == null ? "" : item.state));
		// Weight 1 with zero width lets the left text take the spare space, which pushes the right
		// text to the row's end.
		row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(right);
		return row;
	}
}
