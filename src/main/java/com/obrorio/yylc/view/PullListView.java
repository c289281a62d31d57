/*
 * A ListView that puts a FrameLayout slot above its rows and handles pull gestures itself. While
 * the list is at the top, onTouchEvent grows the RefreshHeaderLayout by half the finger's movement
 * and marks it ready once fully visible; on release it either refreshes or collapses. The
 * refreshing and loadingMore flags keep a refresh and a load more from both starting off one
 * scroll. The screen's scroll listener is kept separately and fed through LoadMoreScrollForwarder
 * after the load-more check. Pulling does nothing until setTopLoadingLayout has been called.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.OnLoadMoreListener;
import com.obrorio.yylc.utility.RefreshHeaderLayout;

/**
 * ListView with pull-to-refresh: a pull past the header's height (or setRefreshing(true)) calls
 * onRefresh; stopRefresh closes the header. While showLoadMore is on, reaching the end of the list
 * calls onLoadMore once.
 */
public class PullListView extends ListView {
	/**
	 * Always the list's first header; it holds the refresh header once one is set.
	 */
	private final FrameLayout topContainer;
	private RefreshHeaderLayout header;
	private View loadMoreView;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private OnScrollListener scrollListener;
	/**
	 * The raw y of the previous event; -1 means no gesture is being tracked.
	 */
	private float lastY = -1;
	/**
	 * loadingMore blocks repeated onLoadMore calls until showLoadMore, hideLoadMore or stopRefresh
	 * clears it.
	 */
	private boolean refreshing, loadMoreShown, loadingMore;

	public PullListView(Context context) {
		this(context, null);
	}

	public PullListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		topContainer = new FrameLayout(context);
		// Added as a non-selectable header in the constructor, before any adapter is set, which
		// older ListView versions require for headers.
		addHeaderView(topContainer, null, false);
		// Calls super because this class's override only stores the screen's listener; the
		// forwarder is the list's real scroll listener.
		super.setOnScrollListener(new LoadMoreScrollForwarder(this));
	}

	public void setTopLoadingLayout(RefreshHeaderLayout layout) {
		// Only one layout is held at a time, so a new one replaces the old.
		topContainer.removeAllViews();
		header = layout;
		topContainer.addView(layout);
	}

	public void setTopLoadingBackColor(int color) {
		topContainer.setBackgroundColor(color);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stored, not installed: LoadMoreScrollForwarder passes every event on to it.
		scrollListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** true opens the header and asks the listener to refresh; false is stopRefresh. */
	public void setRefreshing(boolean refresh) {
		if (!refresh) {
			stopRefresh();
			return;
		}
		// Set before onRefresh runs, so a listener that checks isRefreshing sees true. While it is
		// set, touches get plain list handling and load more is skipped.
		refreshing = true;
		if (header != null) {
			header.setState(RefreshHeaderLayout.STATE_REFRESHING);
			// Opens the header to its full content height.
			header.setVisibleHeight(header.getContentHeight());
		}
		// Scrolls to the top so the open header is on screen.
		setSelection(0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void stopRefresh() {
		// Also releases the load-more guard, so a screen that calls stopRefresh after either kind
		// of load can get onLoadMore again.
		loadingMore = false;
		if (header != null) {
			// refreshed runs only when a refresh actually took place, not when a half-pulled
			// header is being closed.
			if (refreshing) {
				header.refreshed();
			}
			header.setState(RefreshHeaderLayout.STATE_NORMAL);
			header.setVisibleHeight(0);
		}
		refreshing = false;
	}

	public void showLoadMore() {
		if (loadMoreView == null) {
			// Inflated once, with the list as parent for its layout params, and kept as a
			// non-selectable footer; later calls only show its text again.
			loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.view_load_more, this, false);
			addFooterView(loadMoreView, null, false);
		}
		loadMoreView.findViewById(R.id.load_more_text).setVisibility(VISIBLE);
		loadMoreShown = true;
		loadingMore = false;
	}

	public void hideLoadMore() {
		if (loadMoreView != null) {
			// The footer stays in the list; only its text is hidden.
			loadMoreView.findViewById(R.id.load_more_text).setVisibility(GONE);
		}
		loadMoreShown = false;
		loadingMore = false;
	}

	void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible: first 10, visible 5 and total 15 give 15 >= 15.
		// totalItemCount includes the header and footer rows, so a list with no data rows still
		// counts 1.
		if (loadMoreShown && !loadingMore && !refreshing && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && loadMoreListener != null) {
			// Set before the callback, so a scroll event during onLoadMore cannot start a second
			// load.
			loadingMore = true;
			loadMoreListener.onLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	void onListScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a header, or during a refresh, touches get only the normal list handling, and
		// lastY is not updated.
		if (header == null || refreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded start, for example when the gesture began during a refresh,
			// measures from this event and gives a dy of 0.
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Acts only at the top of the list, and only when the header is already open or the
			// finger moves down; pushing up therefore shrinks an open header before the list
			// scrolls.
			if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || dy > 0)) {
				// Half the finger's travel: a 100 px drag opens the header 50 px.
				header.setVisibleHeight(header.getVisibleHeight() + (int) (dy / 2));
				header.setState(header.getVisibleHeight() >= header.getContentHeight()
						? RefreshHeaderLayout.STATE_READY : RefreshHeaderLayout.STATE_NORMAL);
				// Keeps the list pinned at the top while the header changes height.
				setSelection(0);
				// Consumed, so the list does not also scroll with the same movement.
				return true;
			}
			break;
		default:
			// Any other action, including up and cancel, ends the gesture.
			lastY = -1;
			if (header.getVisibleHeight() > 0) {
				if (header.getState() == RefreshHeaderLayout.STATE_READY) {
					// Released at or past full height: the header opens fully and onRefresh runs.
					setRefreshing(true);
				} else {
					// Released short of full height: the header closes without a refresh.
					header.setVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
