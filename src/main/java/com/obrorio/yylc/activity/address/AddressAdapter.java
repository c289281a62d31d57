/*
 * Shows the address list given at construction and lets the host change it through add, insert and
 * remove. Those calls change only the list, so the host must call notifyDataSetChanged for the
 * rows to redraw. Each row's edit button starts the edit screen for a result on the host activity.
 */
package com.obrorio.yylc.activity.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.address.AddressListInfo.AddressInfoItem;

import java.util.ArrayList;
import java.util.List;

/** Rows of AddressActivity: name, phone, full address, the default mark; "编辑" opens the edit screen. */
public class AddressAdapter extends BaseAdapter {
	private final Context context;
	private final AddressActivity activity;
	private final List<AddressInfoItem> items;

	public AddressAdapter(Context context, AddressActivity activity, List<AddressInfoItem> items) {
		this.context = context;
		this.activity = activity;
		// A null list becomes a new empty one; otherwise the caller's own list is used, so changes
		// made from either side are shared.
		this.items = items == null ? new ArrayList<AddressInfoItem>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addItem(AddressInfoItem item) {
		items.add(item);
	}

	public void insertItem(AddressInfoItem item, int position) {
		items.add(position, item);
	}

	/**
	 * Removes by index; an index outside the list throws from List.remove.
	 */
	public void removeItem(int position) {
		items.remove(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
		final AddressInfoItem item = items.get(position);
		((TextView) view.findViewById(R.id.address_name_text)).setText(item.name + "  " + item.cell);
		((TextView) view.findViewById(R.id.address_detail_text)).setText(item.provinceName + item.cityName + item.areaName + item.address);
		// Visibility is set on every bind, so a recycled row never keeps a stale default mark.
		view.findViewById(R.id.address_default_text).setVisibility(item.defaultFlag ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.address_edit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item goes as Gson JSON along with its id and the current row count; request
				// code 100 matches the add path.
				activity.startActivityForResult(AddressEditActivity.createEditIntent(context, item.id, new Gson().toJson(item),
						getCount()), 100);
			}
		});
		return view;
	}
}
