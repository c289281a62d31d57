package com.obrorio.yylc.activity.home;

import android.widget.TabHost;

/** Follows a tab change: records the new tab and moves the cursor under it once tabs are measured. */
public class HomeTabChangeListener implements TabHost.OnTabChangeListener {
	private final HomeTabActivity activity;

	public HomeTabChangeListener(HomeTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.setCurrentTabFromTag(tabId);
		if (activity.tabsMeasured) {
			activity.moveCursor();
		}
	}
}
