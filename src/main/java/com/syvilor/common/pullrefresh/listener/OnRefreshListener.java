/*
 * The handler gets the RefreshContext, so it can call finishRefresh on it.
 */
package com.syvilor.common.pullrefresh.listener;

import com.syvilor.common.pullrefresh.api.RefreshContext;

public interface OnRefreshListener {
    void onRefresh(RefreshContext refreshContext);
}
