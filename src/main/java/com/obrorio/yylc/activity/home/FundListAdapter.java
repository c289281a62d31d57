package com.obrorio.yylc.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;

import com.obrorio.yylc.base.ListAdapterBase;
import java.util.List;
import java.util.Map;

/** Rows of FundListActivity, one per cached fund (the maps of buildDataList). */
public class FundListAdapter extends ListAdapterBase<Object> {
	private final FundListActivity activity;
	private final List items;

	public FundListAdapter(Context context, FundListActivity activity, List items) {
		super(context, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a given convertView is reused, so every field below must be set on
		// each call or the old row's values would show.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fund_list, parent, false);
		}
		Map item = (Map) items.get(position);
		((TextView) convertView.findViewById(R.id.fund_item_name)).setText((String) item.get("name"));
		((TextView) convertView.findViewById(R.id.fund_item_desc))
				.setText(item.get("buy_time") + "  " + item.get("due_time"));
		((TextView) convertView.findViewById(R.id.fund_item_profit)).setText((String) item.get("one_week_profit"));
		// The icon string and the position go to the activity's loader instead of being set here.
		activity.loadIcon((ImageView) convertView.findViewById(R.id.fund_item_icon),
				(String) item.get("icon"), position);
		return convertView;
	}
}
