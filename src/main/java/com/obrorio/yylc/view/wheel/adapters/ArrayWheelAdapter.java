/*
 * Wraps an array for WheelView: the count is the array's length, and getItemText returns an item
 * as text, or null outside the array.
 */
package com.obrorio.yylc.view.wheel.adapters;

import android.content.Context;

/** The items of a WheelView, shown by their toString(). */
public class ArrayWheelAdapter<T> {
	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public Context getContext() {
		return context;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		T item = items[index];
		// A CharSequence is returned as it is, keeping any styling.
		return item instanceof CharSequence ? (CharSequence) item : item.toString();
	}
}
