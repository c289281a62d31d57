package com.obrorio.yylc.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;

import com.obrorio.yylc.base.ListAdapterBase;
import java.util.List;
import java.util.Map;

/**
 * Rows of the legacy MineActivity, one per held fund. Each row's parts are recorded in the
 * owner's arrays, which its click handling searches.
 */
public class MineFundAdapter extends ListAdapterBase<Object> {
	private final MineActivity activity;
	private final List items;

	public MineFundAdapter(Context context, MineActivity activity, List items) {
		super(context, items);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row, so the array slot for this position always holds the
		// views now shown.
		View view = LayoutInflater.from(context).inflate(R.layout.item_mine_fund, parent, false);
		Map item = (Map) items.get(position);
		((TextView) view.findViewById(R.id.fund_item_name)).setText((String) item.get("name"));
		((TextView) view.findViewById(R.id.fund_item_desc)).setText((String) item.get("corpus"));
		((TextView) view.findViewById(R.id.fund_item_profit))
				.setText(item.get("date_time") + "  " + item.get("date_profit"));
		// Rows beyond the arrays' length still show and still get the listener, but they are not
		// recorded in the arrays.
		if (position < activity.fundViews.length) {
			activity.fundViews[position] = view.findViewById(R.id.fund_detail);
			activity.profitViews[position] = view.findViewById(R.id.fund_profit);
			activity.depositButtons[position] = (Button) view.findViewById(R.id.deposit_bt);
			activity.withdrawalButtons[position] = (Button) view.findViewById(R.id.withdrawal_bt);
		}
		// All four parts share one listener, and the owner tells them apart through the arrays.
		view.findViewById(R.id.fund_detail).setOnClickListener(activity.clickHandler);
		view.findViewById(R.id.fund_profit).setOnClickListener(activity.clickHandler);
		view.findViewById(R.id.deposit_bt).setOnClickListener(activity.clickHandler);
		view.findViewById(R.id.withdrawal_bt).setOnClickListener(activity.clickHandler);
		return view;
	}
}
