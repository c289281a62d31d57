/*
 * Fills the auto-load base with one row layout. Every data row is type 0 and is inflated from
 * layoutId, while the footer type gets the base's footer view. Binding passes each row's item to
 * onBindItem.
 */
package com.renvonia.common.adapter.auto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvonia.common.adapter.RecyclerAdapterHelper;

import java.util.List;

/**
 * Recycler adapter over one row layout with the auto-load footer.
 */
public abstract class AutoQuickRecyclerAdapter<T> extends BaseAutoRecyclerAdapter<T, RecyclerAdapterHelper> {
    private final int layoutId;

    public AutoQuickRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public AutoQuickRecyclerAdapter(Context context, int layoutId, List<T> data) {
        super(context, data);
        this.layoutId = layoutId;
    }

    protected abstract void onBindItem(int position, RecyclerAdapterHelper holder, T item);

    @Override
    protected int getDataCount() {
        // Only the data list is counted here.
        return data.size();
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isFooterType(viewType)) {
            // Footer rows get the same holder class, so every holder that bindItemView sees is a
            // RecyclerAdapterHelper.
            return new RecyclerAdapterHelper(createFooterView(parent));
        }
        return new RecyclerAdapterHelper(inflateView(layoutId, parent));
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, int position) {
        onBindItem(position, (RecyclerAdapterHelper) holder, getItem(position));
    }
}
