/*
 * Binds a list of bank names to bind_select_list_item rows; the host passed to the constructor is
 * not kept.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obrorio.yylc.R;
import com.obrorio.yylc.base.ListAdapterBase;
import java.util.ArrayList;

/**
 * Rows of the bank select screen: one name each.
 */
public class BankListAdapter extends ListAdapterBase<Object> {
	/**
	 * Raw list shared with the base class; each element is cast to String when it is bound, so the
	 * list must hold only strings.
	 */
	private final ArrayList items;

	public BankListAdapter(BankSelectActivity host, Context context, ArrayList items) {
		super(context, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row just has its name replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bind_select_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.bsl_item_name)).setText((String) items.get(position));
		return convertView;
	}
}
