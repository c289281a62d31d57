/*
 * Builds one padded text line for a trade result item, showing the name alone or the name and
 * value.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.obrorio.yylc.busi.jsondata.trade.TradeResultInfo;

/** One line of a trade result: its name and value, the value highlighted when colorFlag is set. */
public class TradeResultItemView {
	private final Context context;

	public TradeResultItemView(Context context) {
		this.context = context;
	}

	public TextView buildView(TradeResultInfo.TradeResultItem item) {
		TextView view = new TextView(context);
		view.setPadding(30, 20, 30, 20);
		// A null or empty value shows only the name; otherwise the name and value are joined with
		// two spaces.
		view.setText(item.value == null || item.value.isEmpty() ? item.name : item.name + "  " + item.value);
		if (item.colorFlag) {
			// Items with colorFlag get this highlight color; other items keep the default text
			// color.
			view.setTextColor(Color.rgb(0x58, 0x89, 0xe8));
		}
		return view;
	}
}
