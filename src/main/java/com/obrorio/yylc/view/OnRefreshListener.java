/*
 * PullListView's header stays open until the screen calls stopRefresh once loading ends.
 */
package com.obrorio.yylc.view;

/** A pull (or setRefreshing(true)) on a refreshable view asks its screen to load again. */
public interface OnRefreshListener {
	void onRefresh();
}
