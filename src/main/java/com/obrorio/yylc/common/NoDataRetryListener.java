/*
 * Hides the clicked no-data view first, so it is gone while the reload runs, then calls the view's
 * refresh listener if one is set.
 */
package com.obrorio.yylc.common;

import android.view.View;

/** A click on RequestStateView's no-data page hides it and asks the screen to load again. */
class NoDataRetryListener implements View.OnClickListener {
	private final RequestStateView view;

	NoDataRetryListener(RequestStateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		if (view.refreshListener != null) {
			view.refreshListener.onRefresh();
		}
	}
}
