/*
 * Applies each loaded page to a list adapter and a refresh view. The first page replaces the
 * contents and later pages append. Subclasses are told whether to show the empty or the content
 * state, and when the list changed.
 */
package com.renvonia.module.base.page.refresh;

import com.renvonia.common.adapter.HolderAdapter;
import com.renvonia.common.adapter.ViewHolder;
import com.syvilor.common.pullrefresh.api.RefreshContext;

import java.util.List;

public abstract class ListLoadHandler<T> implements PageDataListener<T> {

    private RefreshContext refreshView;
    private HolderAdapter<T, ViewHolder> adapter;

    protected ListLoadHandler(RefreshContext refreshView, HolderAdapter<T, ViewHolder> adapter) {
        this.refreshView = refreshView;
        this.adapter = adapter;
    }

    @Override
    public void onDataLoaded(boolean more, int page, List<T> data) {
        // Page numbers of 1 or less count as a reset, so page 0 also clears the list.
        boolean reset = page <= 1;
        if (reset) {
            adapter.clear();
        }
        boolean dataEmpty = data == null || data.isEmpty();
        if (!dataEmpty) adapter.addAll(data);
        // The empty state depends on the total item count, not on this page; an empty third page
        // keeps the content state.
        if (adapter.getCount() == 0) {
            onShowEmpty();
        } else {
            onShowContent();
        }
        // A later page with no items changes nothing, so the notify and callback are skipped; a
        // reset always notifies, because the list was cleared.
        if (!dataEmpty || reset) {
            adapter.notifyDataSetChanged();
            onListUpdated();
        }
        if (refreshView != null) {
            refreshView.finishLoadMore(200, true, !more);
        }
    }

    protected abstract void onShowContent();

    protected abstract void onShowEmpty();

    protected abstract void onListUpdated();
}
