/*
 * A RecyclerView holder that looks each child up by id once and keeps it in a SparseArray; the
 * setters return this so calls can be chained.
 */
package com.renvonia.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of a recycler row, caching the child views looked up by id.
 */
public class RecyclerAdapterHelper extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerAdapterHelper(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found caches null, so it is searched again on the next call.
            views.put(viewId, view);
        }
        // Unchecked: a wrong target type fails with ClassCastException where the caller assigns
        // the result.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public RecyclerAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerAdapterHelper setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so a hidden child takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
