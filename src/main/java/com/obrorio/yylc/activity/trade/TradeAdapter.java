/*
 * Shows trade rows in the platform's two-line list item: each line joins the values of a row map
 * under a list of keys.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** Rows of the old trade detail's trade records: action and amount, date and state. */
public class TradeAdapter extends SimpleAdapter {
	private static final String[] FIRST = {"trade_title", "trade_money"};
	private static final String[] SECOND = {"trade_time", "trade_state"};

	private final String[] first;
	private final String[] second;

	/**
	 * The host is not used; rows join the title and money keys on the first line and the time and
	 * state keys on the second.
	 */
	public TradeAdapter(Context context, TradeDetailActivity host, List<? extends Map<String, ?>> items) {
		this(context, items, FIRST, SECOND);
	}

	/** Rows whose two lines join the values under these keys. */
	TradeAdapter(Context context, List<? extends Map<String, ?>> items, String[] first, String[] second) {
		// Empty from and to arrays leave SimpleAdapter nothing to bind, so getView sets both lines
		// itself.
		super(context, items, android.R.layout.simple_list_item_2, new String[0], new int[0]);
		this.first = first;
		this.second = second;
	}

	/**
	 * Joins the values of the keys in order, with two spaces between them, skipping null values
	 * and values whose text already appears in the line. For example, title "Buy" and money "100"
	 * give "Buy  100", but title "Buy 100" and money "100" give just "Buy 100".
	 */
	private static String join(Map<?, ?> item, String[] keys) {
		StringBuilder text = new StringBuilder();
		for (String key : keys) {
			Object value = item.get(key);
			if (value != null && text.indexOf(String.valueOf(value)) < 0) {
				text.append(text.length() > 0 ? "  " : "").append(value);
			}
		}
		return text.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the two-line row, and the text is then overwritten
		// from the row's map.
		View row = super.getView(position, convertView, parent);
		Map<?, ?> item = (Map<?, ?>) getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(join(item, first));
		((TextView) row.findViewById(android.R.id.text2)).setText(join(item, second));
		return row;
	}
}
