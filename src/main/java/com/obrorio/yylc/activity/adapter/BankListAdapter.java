/*
 * Adapter that shows a list of bank card items and reports taps on whole rows to one listener.
 * setData replaces the list and redraws it. getView reuses the recycled row when one is given and
 * rebinds every view, so no state from an earlier position is left behind.
 */
package com.obrorio.yylc.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.BankListInfo.BankInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bank cards: bank name and card tail; the row's limit button (R.id.bankLimitUp) calls the
 * screen's onViewClick with the row position as its tag.
 */
public class BankListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Owned copy filled by setData, so later changes to the caller's list do not show until
	 * setData is called again.
	 */
	private final ArrayList<BankInfoItem> items = new ArrayList<BankInfoItem>();
	private OnBankItemClickListener listener;

	public BankListAdapter(Context context) {
		this.context = context;
	}

	public void setOnBankItemClickListener(OnBankItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Clears, then adds all; passing an empty list empties the adapter.
	 */
	public void setData(List<BankInfoItem> data) {
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public BankInfoItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with an item after setData reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_manage_bank, parent, false);
		}
		final BankInfoItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.bankCardName)).setText(item.bankName);
		((TextView) convertView.findViewById(R.id.bankCardTail)).setText(context.getString(R.string.bank_card_tail, item.bankAccount));
		// The tag is reset on every bind, so a recycled row always carries its current position.
		convertView.findViewById(R.id.bankLimitUp).setTag(position);
		// A new listener is made on each bind and captures this row's item; with no listener set,
		// taps do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBankItemClick(item);
				}
			}
		});
		return convertView;
	}
}
