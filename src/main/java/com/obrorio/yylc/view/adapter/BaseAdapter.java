/*
 * Maps each position to a record-type name through the subclass, looks that name up in the cached
 * RecordType array to get a view-type index, inflates that type's layout for new rows and stores a
 * new ViewHolder as the row's tag; recycled rows reuse their holder, and every row ends with
 * setModel.
 */
package com.obrorio.yylc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter whose rows come in record types, each with its own layout and ViewHolder; the
 * subclass names each record's type.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	/** A kind of row: its name and the layout it is built from. */
	public static class RecordType {
		public final String name;
		public final int layoutId;

		public RecordType(String name, int layoutId) {
			this.name = name;
			this.layoutId = layoutId;
		}
	}

	protected final Context context;
	private RecordType[] recordTypes;

	protected BaseAdapter(Context context) {
		this.context = context;
	}

	protected abstract ViewHolder<T> createViewHolder(View view, String recordType);

	protected abstract RecordType[] getRecordTypeArray();

	public abstract String getRecordType(int position, T record);

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		// Subclasses override this; while it stands, getRecordType receives null records.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Asks the subclass once and caches the array, so getViewTypeCount stays constant, as ListView
	 * requires once the adapter is set.
	 */
	private RecordType[] types() {
		if (recordTypes == null) {
			recordTypes = getRecordTypeArray();
		}
		return recordTypes;
	}

	@Override
	public int getViewTypeCount() {
		return types().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Names are compared with equals in array order; an unknown name falls back to type 0,
		// whose layout and holder are then used.
		String name = getRecordType(position, getItem(position));
		for (int i = 0; i < types().length; i++) {
			if (types()[i].name.equals(name)) {
				return i;
			}
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder<T> holder;
		if (convertView == null) {
			RecordType type = types()[getItemViewType(position)];
			convertView = LayoutInflater.from(context).inflate(type.layoutId, parent, false);
			holder = createViewHolder(convertView, type.name);
			convertView.setTag(holder);
		} else {
			// This relies on the list view handing back only a convertView of the same view type,
			// so the holder matches this row's type.
			holder = (ViewHolder<T>) convertView.getTag();
		}
		holder.setModel(getItem(position), position);
		return convertView;
	}
}
