/*
 * One click handler shared by two screens. Whichever constructor ran sets exactly one activity
 * field, and onClick picks its branch by whether homeActivity is set.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;

/** The "刷新" title button of the home tab (pull refresh) or of the product list (types reload). */
public class RefreshClickListener implements View.OnClickListener {
	private HomeActivity homeActivity;
	private ProductListActivity listActivity;

	public RefreshClickListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	public RefreshClickListener(ProductListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (homeActivity != null) {
			// Scrolls to the top first, so the refresh header is in view when refreshing starts.
			homeActivity.pullListView.setSelection(0);
			homeActivity.pullListView.setRefreshing(true);
		} else {
			// Reached only through the ProductListActivity constructor, which leaves homeActivity
			// null.
			listActivity.refreshTypes();
		}
	}
}
