/*
 * Keeps records in its own list and answers getCount and getItem from it, replacing BaseAdapter's
 * null getItem; clear and append change the list and notify the attached list view.
 */
package com.obrorio.yylc.view.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A BaseAdapter over a list of records that pages append to. */
public abstract class AbstractAdapter<T> extends BaseAdapter<T> {
	protected final List<T> records = new ArrayList<T>();

	protected AbstractAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public T getItem(int position) {
		return records.get(position);
	}

	public void clear() {
		records.clear();
		notifyDataSetChanged();
	}

	public void append(List<T> more) {
		// Adds after the existing records, in order; a null list throws.
		records.addAll(more);
		notifyDataSetChanged();
	}
}
