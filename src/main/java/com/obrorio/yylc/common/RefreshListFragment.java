/*
 * Wraps a PullListView in a fragment. Each setter stores its listener, adapter or footer state in
 * a field, and passes it on at once if the list already exists. onCreateView then applies whatever
 * was stored, so callers may configure the fragment before or after its view is made. Once built,
 * the list starts a refresh by itself.
 */
package com.obrorio.yylc.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.PullListView;

/**
 * A fragment holding one PullListView; what its screen sets before the view exists is applied
 * when it is made. refreshKey names the kept time of the last refresh.
 */
public class RefreshListFragment extends Fragment {
	/**
	 * Passed to RefreshHeaderLayout when onCreateView builds the header; the no-argument
	 * constructor leaves it null.
	 */
	private String refreshKey;
	private PullListView listView;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private ListAdapter adapter;
	private boolean loadMoreEnabled;
	/**
	 * Starts as GONE, so the load-more row stays hidden until setFooterVisibility asks for
	 * VISIBLE.
	 */
	private int footerVisibility = View.GONE;

	public RefreshListFragment() {
	}

	public RefreshListFragment(String refreshKey) {
		this.refreshKey = refreshKey;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new list is built on each call and replaces the one getListView returned before; the
		// stored fields below carry the setup across to it.
		listView = new PullListView(inflater.getContext());
		listView.setTopLoadingLayout(new RefreshHeaderLayout(inflater.getContext(), refreshKey));
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadMoreListener(loadMoreListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		// Goes through the setter so the load-more row follows both loadMoreEnabled and the stored
		// visibility.
		setFooterVisibility(footerVisibility);
		// The first page loads once the list is shown, as a refresh.
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.setRefreshing(true);
			}
		});
		return listView;
	}

	public PullListView getListView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		if (listView != null) listView.setOnRefreshListener(listener);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		if (listView != null) listView.setOnLoadMoreListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
		if (listView != null) listView.setOnItemClickListener(listener);
	}

	public void setAdapter(ListAdapter listAdapter) {
		adapter = listAdapter;
		if (listView != null) listView.setAdapter(listAdapter);
	}

	/**
	 * Only stored: the footer is worked out again from this flag at the next setFooterVisibility
	 * call, not here.
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/** The "load more" row under the list, while load more is enabled. */
	public void setFooterVisibility(int visibility) {
		footerVisibility = visibility;
		if (listView == null) {
			return;
		}
		// For example, enabled with VISIBLE shows the row; disabled with VISIBLE, or enabled with
		// any other visibility, hides it.
		if (loadMoreEnabled && visibility == View.VISIBLE) {
			listView.showLoadMore();
		} else {
			listView.hideLoadMore();
		}
	}

	/**
	 * Unlike the other setters, nothing is stored: before the view exists the call does nothing,
	 * and onCreateView starts a refresh anyway.
	 */
	public void setRefreshing(boolean refreshing) {
		if (listView != null) listView.setRefreshing(refreshing);
	}
}
