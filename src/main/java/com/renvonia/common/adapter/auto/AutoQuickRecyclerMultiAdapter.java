/*
 * Maps item types to row layouts. registerItemTypes fills the map during construction, and
 * onCreateViewHolder inflates the layout of the requested type, or the footer for the footer type.
 * Binding goes to onBindItem.
 */
package com.renvonia.common.adapter.auto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.renvonia.common.adapter.RecyclerAdapterHelper;

import java.util.List;

/**
 * Recycler adapter with a row layout per item type (registerItemTypes) and the auto-load footer.
 */
public abstract class AutoQuickRecyclerMultiAdapter<T> extends BaseAutoRecyclerAdapter<T, RecyclerAdapterHelper> {
    private final SparseIntArray layouts = new SparseIntArray();

    public AutoQuickRecyclerMultiAdapter(Context context) {
        this(context, null);
    }

    public AutoQuickRecyclerMultiAdapter(Context context, List<T> data) {
        super(context, data);
        // This runs before a subclass's own field initializers, so registerItemTypes must not rely
        // on them; layouts already exists because this class's fields are set before this line.
        registerItemTypes();
    }

    /** Calls addItemType for each item type. */
    protected abstract void registerItemTypes();

    protected abstract void onBindItem(int position, RecyclerAdapterHelper holder, T item);

    protected void addItemType(int type, int layoutId) {
        // Registering a type again replaces its layout.
        layouts.put(type, layoutId);
    }

    @Override
    protected int getDataCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isFooterType(viewType)) {
            return new RecyclerAdapterHelper(createFooterView(parent));
        }
        // An unregistered type gives layout id 0, which names no resource.
        return new RecyclerAdapterHelper(inflateView(layouts.get(viewType), parent));
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, int position) {
        onBindItem(position, (RecyclerAdapterHelper) holder, getItem(position));
    }
}
