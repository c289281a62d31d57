/*
 * A ListView adapter that asks its BaseListActivity for the row count, the items, each row's
 * enabled state and each view. The data stays in the activity and the adapter holds none.
 */
package com.obrorio.yylc.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list screen's rows when it makes no adapter of its own: each row from the screen's getItemView.
 */
class RowAdapter<T> extends BaseAdapter {
    private final BaseListActivity<?, T> activity;

    RowAdapter(BaseListActivity<?, T> activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.getRowCount();
    }

    @Override
    public T getItem(int position) {
        return activity.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Lets the activity make rows that can't be clicked.
        return activity.isItemEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return activity.getItemView(position, convertView, parent);
    }
}
