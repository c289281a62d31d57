/*
 * PullListView installs this listener through super.setOnScrollListener, because its own override
 * only stores the screen's listener. Every callback goes to the list's package methods, which
 * first check for load more and then forward.
 */
package com.obrorio.yylc.view;

import android.widget.AbsListView;

/** PullListView's own scroll listener: checks for load more, then passes on to the screen's one. */
class LoadMoreScrollForwarder implements AbsListView.OnScrollListener {
	private final PullListView listView;

	LoadMoreScrollForwarder(PullListView listView) {
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		listView.onListScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
