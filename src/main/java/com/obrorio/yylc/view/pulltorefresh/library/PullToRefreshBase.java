/*
 * Wraps a subclass-made view under a header that grows as the user drags down.
 * onInterceptTouchEvent records where a gesture starts and takes over a downward move only when
 * isReadyForPull holds and no refresh runs. onTouchEvent then resizes the header and, on release,
 * either starts a refresh through setRefreshing(true) or collapses the header. The refreshing flag
 * blocks new pulls until onRefreshComplete clears it, and lastY is the last finger position that
 * both touch methods share.
 */
package com.obrorio.yylc.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrorio.yylc.utility.RefreshHeaderLayout;

/**
 * A view (made by the subclass) under a pull-to-refresh header: pulling it down from its top past
 * the header's height calls onRefresh; onRefreshComplete closes the header. Children given in a
 * layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final RefreshHeaderLayout header;
	private final T refreshableView;
	private OnRefreshListener<T> refreshListener;
	private boolean refreshing;
	private float lastY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new RefreshHeaderLayout(context, "pull_refresh_time");
		// super.addView is needed because the overridden addView forwards into refreshableView,
		// which is still null here; the header starts at height 0, hidden.
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its top, so a pull down opens the header. */
	protected abstract boolean isReadyForPull();

	/**
	 * Layout children and the other addView overloads all end up here, so the refreshable view
	 * must be a ViewGroup or the cast fails.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public RefreshHeaderLayout getHeaderLayout() {
		return header;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Opens the header and calls the listener; false closes it again. */
	public void setRefreshing(boolean refresh) {
		if (!refresh) {
			onRefreshComplete();
			return;
		}
		// Set before the listener runs, so a listener that finishes at once through
		// onRefreshComplete finds the flag set.
		refreshing = true;
		header.setState(RefreshHeaderLayout.STATE_REFRESHING);
		header.setVisibleHeight(header.getContentHeight());
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		if (refreshing) {
			header.refreshed();
		}
		refreshing = false;
		header.setState(RefreshHeaderLayout.STATE_NORMAL);
		header.setVisibleHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && isReadyForPull() && ev.getRawY() > lastY) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The header follows half the finger's travel: a 40 px move down adds 20 px, and a
			// move up shrinks it.
			header.setVisibleHeight(header.getVisibleHeight() + (int) ((ev.getRawY() - lastY) / 2));
			lastY = ev.getRawY();
			// With a content height of 120, a visible height of 130 reads READY and 100 reads
			// NORMAL.
			header.setState(header.getVisibleHeight() >= header.getContentHeight()
					? RefreshHeaderLayout.STATE_READY : RefreshHeaderLayout.STATE_NORMAL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (header.getState() == RefreshHeaderLayout.STATE_READY) {
				setRefreshing(true);
			} else {
				header.setVisibleHeight(0);
			}
			return true;
		default:
			return true;
		}
	}
}
