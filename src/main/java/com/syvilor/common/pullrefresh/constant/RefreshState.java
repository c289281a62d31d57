/*
 * These are the values passed as old and new state to RefreshHeader.onStateChanged.
 */
package com.syvilor.common.pullrefresh.constant;

/** Where a pull-to-refresh stands. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, ReleaseToTwoLevel, RefreshReleased, Refreshing
}
