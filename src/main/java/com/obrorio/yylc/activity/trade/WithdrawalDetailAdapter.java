/*
 * Lists purchases in two equal columns, with the formatted register date on the left and the
 * redeemable amount on the right, read by index from two parallel host lists.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row per purchase: its date and the amount that can be redeemed. */
public class WithdrawalDetailAdapter extends BaseAdapter {
	private final FundWithdrawalDetailActivity host;

	public WithdrawalDetailAdapter(FundWithdrawalDetailActivity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		// If either list is null there are no rows; otherwise the shorter list sets the count. For
		// example, 3 dates and 2 amounts give 2 rows.
		return host.registerDates == null || host.availableAmounts == null ? 0
				: Math.min(host.registerDates.size(), host.availableAmounts.size());
	}

	@Override
	public Object getItem(int position) {
		// The item is the amount at that index.
		return host.availableAmounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(host);
		row.setPadding(20, 16, 20, 16);
		TextView date = new TextView(host);
		// Dates are converted to strings and passed through the host's formatDate before display.
		date.setText(host.formatDate(String.valueOf(host.registerDates.get(position))));
		TextView amount = new TextView(host);
		amount.setText(String.valueOf(host.availableAmounts.get(position)));
		row.addView(date, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(amount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}
}
