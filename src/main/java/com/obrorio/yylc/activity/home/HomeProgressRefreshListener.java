package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.view.OnRefreshListener;

/** The recommended product's countdown ended: the home tab loads its data again. */
public class HomeProgressRefreshListener implements OnRefreshListener {
	private final HomeActivity activity;

	public HomeProgressRefreshListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.isFinishing()) activity.pullListView.setRefreshing(true);
	}
}
