/*
 * A ListView adapter in which a subclass's getViewHolder makes or reuses a row holder and convert
 * fills it. getView calls them in that order and returns the holder's view. Two view types let
 * ListView recycle data rows and rows past the data separately, while getCount counts only the
 * data.
 */
package com.renvonia.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over one row layout: rows past the data (a footer) have view type 1.
 */
public abstract class HolderAdapter<T, VH extends ViewHolder> extends BaseAdapter {
    protected Context context;
    protected int layoutId;
    protected List<T> data;

    public HolderAdapter() {
        this.data = new ArrayList<>();
    }

    public HolderAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // null becomes an empty list; a given list is used directly, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract VH getViewHolder(int position, View convertView, ViewGroup parent);

    protected abstract void convert(int position, VH holder, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // The position must be below data.size(), or List.get throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType can return, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items, positions 0 to 9 are type 0 and position 10 is type 1.
        return position < data.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = getViewHolder(position, convertView, parent);
        convert(position, holder, getItem(position));
        return holder.getConvertView();
    }

    public List<T> getData() {
        return data;
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(Collection<? extends T> items) {
        data.clear();
        addAll(items);
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
