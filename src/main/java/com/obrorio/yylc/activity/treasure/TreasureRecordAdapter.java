/*
 * Lists treasure trade records, each row built fresh with date and state on the left and the
 * traded volume on the right. The records callback fills the rows by clearing and appending.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.treasure.TreasureTradeInfo;

import java.util.List;

/** The treasure's trade records: date and state on the left, the amount on the right. */
public class TreasureRecordAdapter extends ListAdapterBase<TreasureTradeInfo.TreasureTradeItem> {
	/** Frozen amounts: rows open nothing. */
	boolean frozenMode;
	/** Transfers in and out: a row opens its detail. */
	boolean showDetail;

	/**
	 * The host is not stored, and the base class gets null as its initial data.
	 */
	public TreasureRecordAdapter(TreasureRecordActivity host, Context context) {
		super(context, null);
	}

	/**
	 * A null page adds nothing but still notifies the list.
	 */
	void append(List<TreasureTradeInfo.TreasureTradeItem> more) {
		if (more != null) {
			data.addAll(more);
		}
		notifyDataSetChanged();
	}

	/**
	 * No notification is sent here; AllRecordsCallback always calls append right after, and append
	 * notifies.
	 */
	void clearData() {
		data.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreasureTradeInfo.TreasureTradeItem item = data.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(30, 20, 30, 20);
		TextView left = new TextView(context);
		// A null status shows an empty second line.
		left.setText(item.tradeDateTime + "\n" + (item.status == null ? "" : item.status));
		TextView amount = new TextView(context);
		amount.setText(item.tradeVol);
		// The weighted left column takes the spare width, so the amount sits at the row's end.
		row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(amount);
		return row;
	}
}
