/*
 * A BaseAdapter over a fixed list of BankSelectItemInfo. Each row is the platform's
 * simple_list_item_1 TextView showing the item's name, and recycled rows are reused.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.busi.jsondata.register.BankSelectItemInfo;

import java.util.List;

/** Rows of SelectItemListView: one name each. */
class ItemListAdapter extends BaseAdapter {
	private final Context context;
	private final List<BankSelectItemInfo> items;

	ItemListAdapter(SelectItemListView view, Context context, List<BankSelectItemInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable if the list's contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; recycled rows come from the same layout, so the TextView
		// cast below holds.
		if (convertView == null) {
			// Passing parent with attach set to false gives the row the list's layout params
			// without adding it to the list.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(items.get(position).name);
		return convertView;
	}
}
