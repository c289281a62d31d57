/*
 * Turns DayProfitActivity's profitInfoList into list rows, reading the host's field on every call,
 * so a newly assigned list shows after notifyDataSetChanged. A null list or null datas counts as
 * zero rows.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.busi.jsondata.trade.ProfitRecordInfo;

/** The day's profit records: name and amount. */
public class DayProfitAdapter extends BaseAdapter {
	private final DayProfitActivity host;

	public DayProfitAdapter(DayProfitActivity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.profitInfoList == null || host.profitInfoList.datas == null ? 0 : host.profitInfoList.datas.size();
	}

	@Override
	public ProfitRecordInfo.ProfitRecordItemInfo getItem(int position) {
		// No null checks here: the list only asks for positions below getCount.
		return host.profitInfoList.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProfitRecordInfo.ProfitRecordItemInfo item = getItem(position);
		// A new row is built on each call, and its padding is in raw pixels.
		LinearLayout row = new LinearLayout(host);
		row.setPadding(30, 24, 30, 24);
		TextView name = new TextView(host);
		name.setText(item.name);
		TextView profit = new TextView(host);
		profit.setText(item.profit);
		// Width 0 with weight 1 lets the name fill the free space, which pushes the profit to the
		// right end.
		row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(profit);
		return row;
	}
}
