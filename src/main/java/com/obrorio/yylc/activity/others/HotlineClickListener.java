/*
 * Passes every view given to onClickView to ServiceHotlineActivity.onViewClick, which tells the
 * hotline rows apart; this class holds no logic of its own.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Click listener of ServiceHotlineActivity: service hotline rows; hands the view to the owner. */
public class HotlineClickListener extends ClickListener {
	private final ServiceHotlineActivity activity;

	public HotlineClickListener(ServiceHotlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickView(View view) {
		activity.onViewClick(view);
	}
}
