/*
 * Draws TotalProfitActivity's profit records as rows built in code: a weighted name-and-date
 * TextView beside the profit TextView. It keeps the list reference it was given and reads it again
 * on every getView.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.trade.ProfitRecordInfo;

import java.util.List;

/** Profit records: name and date on the left, the profit on the right. */
public class ProfitRecordAdapter extends ListAdapterBase<ProfitRecordInfo.ProfitRecordItemInfo> {
	private final List<ProfitRecordInfo.ProfitRecordItemInfo> records;

	public ProfitRecordAdapter(TotalProfitActivity host, Context context, List<ProfitRecordInfo.ProfitRecordItemInfo> records) {
		super(context, records);
		this.records = records;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProfitRecordInfo.ProfitRecordItemInfo item = records.get(position);
		// A new row is built on every call, and convertView is ignored.
		LinearLayout row = new LinearLayout(context);
		row.setPadding(30, 20, 30, 20);
		TextView name = new TextView(context);
		// Name above date on two lines. The weight-1 name takes whatever width the profit's
		// natural width leaves.
		name.setText(item.name + "\n" + item.date);
		TextView profit = new TextView(context);
		profit.setText(item.profit);
		row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(profit);
		return row;
	}
}
