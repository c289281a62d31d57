/*
 * Forwards the list's refresh signal to startRefresh, which resets to page 1 and runs the loader.
 */
package com.obrorio.yylc.base;

import com.obrorio.yylc.view.OnRefreshListener;

/**
 * A pull on a list screen loads its first page again.
 */
class ListRefreshListener implements OnRefreshListener {
    private final BaseListActivity<?, ?> activity;

    ListRefreshListener(BaseListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startRefresh();
    }
}
