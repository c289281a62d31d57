/*
 * Base for a TabActivity screen whose subclass reacts to tab taps through onTabSelected.
 * refreshTabState walks every indicator of the tab widget and marks only the current index as
 * selected, so it can be called after any tab change.
 */
package com.obrorio.yylc.tab;

import android.app.TabActivity;
import android.view.View;
import android.widget.TabWidget;

/**
 * Base of the home tab screen: a TabActivity whose tab indicators report taps through
 * onTabSelected and show the current tab as selected.
 */
public abstract class BaseTabActivity extends TabActivity {
	/**
	 * The view handed to setupRootView; null until that is called.
	 */
	protected View rootView;

	/** Called when the user taps the tab at index. */
	protected abstract void onTabSelected(int index);

	/** Marks the indicator of the current tab as selected and the others as not. */
	public void refreshTabState() {
		TabWidget tabWidget = getTabHost().getTabWidget();
		int current = getTabHost().getCurrentTab();
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			tabWidget.getChildTabViewAt(i).setSelected(i == current);
		}
	}

	protected void setupRootView(View view) {
		rootView = view;
	}
}
