/*
 * Maps the clicked view to 0 when it is leftTab and to 1 for anything else, and ignores a click on
 * the current tab. Otherwise it selects the tab and reports view.current as read after selectTab.
 */
package com.obrorio.yylc.common;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** A click on a tab of TwoTabView selects it and tells the change listener. */
class TwoTabClickListener extends ClickListener {
	private final TwoTabView view;

	TwoTabClickListener(TwoTabView view) {
		this.view = view;
	}

	@Override
	public void onClickView(View v) {
		boolean first = v == view.leftTab;
		if ((first ? 0 : 1) == view.current) {
			return;
		}
		view.selectTab(first);
		if (view.changeListener != null) {
			view.changeListener.onTabChanged(view.current);
		}
	}
}
