/*
 * List adapter over the withdrawal list activity's withdrawalItems. It inflates item_hk_withdrawal
 * rows with the given context and fills three text cells for each policy.
 */
package com.obrorio.yylc.activity.hk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;

/** Rows of the redeemable policies: the policy number, its amount and its purchase date. */
class WithdrawalAdapter extends BaseAdapter {
	private final Context context;
	private final HKWithdrawalListActivity activity;

	WithdrawalAdapter(Context context, HKWithdrawalListActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count follows withdrawalItems live; after the activity changes the list,
		// notifyDataSetChanged is needed to redraw it.
		return activity.withdrawalItems.size();
	}

	@Override
	public WithdrawalItem getItem(int position) {
		return activity.withdrawalItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hk_withdrawal, parent, false);
		}
		// Rows are reused when convertView is given, and all three cells are rewritten.
		// availableAmount is shown as given with a unit appended, e.g. 1000.00 becomes "1000.00
		// 元".
		WithdrawalItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.hk_item_policy)).setText(item.policyNo);
		((TextView) convertView.findViewById(R.id.hk_item_amount)).setText(item.availableAmount + " 元");
		((TextView) convertView.findViewById(R.id.hk_item_date)).setText(item.registerDate);
		return convertView;
	}
}
