/*
 * Base of the row holders: BaseAdapter creates one per inflated row with its view and record-type
 * name, then calls setModel whenever the row shows a record.
 */
package com.obrorio.yylc.view.adapter;

import android.view.View;

/** Holds the views of one list row of a record type and fills them from a record. */
public abstract class ViewHolder<T> {
	protected final View view;
	protected final String recordType;

	public ViewHolder(View view, String recordType) {
		this.view = view;
		this.recordType = recordType;
	}

	public abstract void setModel(T model, int position);
}
