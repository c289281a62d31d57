/*
 * RefreshListFragment stores this callback and hands it to its PullListView.
 */
package com.obrorio.yylc.common;

/** The list was scrolled to its "load more" row: the next page is wanted. */
public interface OnLoadMoreListener {
	void onLoadMore();
}
