/*
 * Gives list adapters their shared parts: a context and inflater, a row list behind the count,
 * items and ids, and a flag that lets the list screen refuse further pages.
 */
package com.obrorio.yylc.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list screen's rows; subclasses build the row views.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;
    protected boolean loadMoreEnabled = true;

    public ListAdapterBase(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes a new empty one. A given list is kept by reference, so later changes
        // to it appear after notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Whether scrolling to the last row asks for the next page. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
