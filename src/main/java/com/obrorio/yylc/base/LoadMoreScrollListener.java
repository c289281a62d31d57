package com.obrorio.yylc.base;

import android.widget.AbsListView;

/**
 * Scrolling a list screen to its last row loads the next page.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private final BaseListActivity<?, ?> activity;

    LoadMoreScrollListener(BaseListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.checkLoadMore(view.getLastVisiblePosition());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
