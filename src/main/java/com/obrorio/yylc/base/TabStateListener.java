/*
 * Refreshes a TabBaseActivity's tab state on every tab change; which tab id changed is not used.
 */
package com.obrorio.yylc.base;

import android.widget.TabHost;

/**
 * Marks the new current tab's indicator as selected.
 */
class TabStateListener implements TabHost.OnTabChangeListener {
    private final TabBaseActivity activity;

    TabStateListener(TabBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.refreshTabState();
    }
}
