/*
 * Keeps the item list of a RecyclerView adapter. Every change made to the list through this class
 * ends in a full notifyDataSetChanged, while subclasses create and bind the holders.
 */
package com.renvonia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Recycler adapter over a list of items, with the list operations that refresh it.
 */
public abstract class BaseQuickRecyclerAdapter<T, VH extends RecyclerAdapterHelper> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> data;

    /**
     * This constructor leaves context null; inflateView uses the parent's context instead.
     */
    protected BaseQuickRecyclerAdapter() {
        this.data = new ArrayList<>();
    }

    protected BaseQuickRecyclerAdapter(Context context) {
        this(context, null);
    }

    protected BaseQuickRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A given list is kept as it is, not copied, so changes made to it elsewhere show after
        // the next notify; null becomes an empty list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The item at the position, or null for a footer row. */
    public T getItem(int position) {
        // Out-of-range positions, such as a footer at data.size(), give null rather than throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        return data;
    }

    protected View inflateView(int resource, ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching to the RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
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
        // Removes the first equal item; if none matches, the list stays the same but the adapter
        // still refreshes.
        data.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
