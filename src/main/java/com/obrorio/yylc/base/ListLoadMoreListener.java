/*
 * Forwards the list's load-more signal to startLoadMore, which decides whether a page is actually
 * requested.
 */
package com.obrorio.yylc.base;

import com.obrorio.yylc.common.OnLoadMoreListener;

/**
 * Scrolling a list screen to its "load more" row loads the next page.
 */
class ListLoadMoreListener implements OnLoadMoreListener {
    private final BaseListActivity<?, ?> activity;

    ListLoadMoreListener(BaseListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.startLoadMore();
    }
}
