package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.obrorio.yylc.R;
import java.util.ArrayList;

/**
 * Rows of the bank select screen: one name each.
 */
public class BankListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList items;

	public BankListAdapter(BankSelectActivity host, Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bind_select_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.bsl_item_name)).setText((String) items.get(position));
		return convertView;
	}
}
