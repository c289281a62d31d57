/*
 * Concrete auto-footer adapter for a single item layout: the data count is the list size, and each
 * row's holder comes from ViewHolder.get with the adapter's layoutId.
 */
package com.renvonia.common.adapter.auto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.adapter.ViewHolder;

import java.util.List;

/**
 * 支持自动加载更多的通用Adapter，套用ViewHolder样板代码。
 */
public abstract class AutoHolderAdapter<T> extends AutoFooterAdapter<T> {

  public AutoHolderAdapter(Context context, int layoutId) {
    super(context, layoutId, null);
  }

  public AutoHolderAdapter(Context context, int layoutId, List<T> data) {
    super(context, layoutId, data);
  }

  @Override
  protected int getDataCount() {
    // Counts only data items; AutoFooterAdapter adds the footer row.
    return data.size();
  }

  @Override
  protected ViewHolder getViewHolder(int position,
                         View convertView, ViewGroup parent) {
    return ViewHolder.get(context, convertView,
        parent, layoutId, position);
  }
}
