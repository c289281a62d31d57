/*
 * Lets headers and refresh listeners drive their layout: start or end a refresh, end a load-more,
 * and switch load-more on or off.
 */
package com.syvilor.common.pullrefresh.api;

/** A pull-to-refresh layout, as its header and listeners see it. */
public interface RefreshContext {

    void autoRefresh();

    void finishRefresh();

    /** Ends a load-more after delay ms; noMoreData marks the list as complete. */
    void finishLoadMore(int delay, boolean success, boolean noMoreData);

    void setLoadMoreEnabled(boolean enabled);
}
