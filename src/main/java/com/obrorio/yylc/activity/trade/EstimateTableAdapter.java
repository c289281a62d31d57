/*
 * Adapts host.tableRows, a list of string lists, into rows built in code. Each row is a horizontal
 * LinearLayout with one equally weighted TextView per cell. The host's list is read live on every
 * call, so the host must call notifyDataSetChanged after changing it.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** The estimate's table: one row of cells per period, the first row the heading. */
public class EstimateTableAdapter extends BaseAdapter {
	private final EstimateProfitActivity host;

	public EstimateTableAdapter(EstimateProfitActivity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.tableRows.size();
	}

	@Override
	public Object getItem(int position) {
		return host.tableRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArrayList<String> cells = host.tableRows.get(position);
		LinearLayout row = new LinearLayout(host);
		for (String cell : cells) {
			TextView text = new TextView(host);
			text.setText(cell);
			text.setPadding(8, 8, 8, 8);
			// Width 0 with weight 1 splits the row equally: with three cells, each takes a third.
			row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
