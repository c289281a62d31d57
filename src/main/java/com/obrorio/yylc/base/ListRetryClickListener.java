/*
 * Retries a list screen's first load from its failed page: hides the reload page, shows the
 * loading layer, then starts the refresh again.
 */
package com.obrorio.yylc.base;

import android.view.View;

/**
 * A click on an empty list screen's failed page loads it again.
 */
class ListRetryClickListener implements View.OnClickListener {
    private final BaseListActivity<?, ?> activity;

    ListRetryClickListener(BaseListActivity<?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReload(false, null);
        activity.showLoading(View.VISIBLE);
        activity.startRefresh();
    }
}
