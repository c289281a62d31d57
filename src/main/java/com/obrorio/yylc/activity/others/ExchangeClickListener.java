/*
 * Routes every view passed to onClickView straight to PointExchangeActivtity.onViewClick, so all
 * branching on the clicked view lives in the activity.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Click listener of PointExchangeActivtity: exchange form buttons; hands the view to the owner. */
public class ExchangeClickListener extends ClickListener {
	private final PointExchangeActivtity activity;

	public ExchangeClickListener(PointExchangeActivtity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickView(View view) {
		activity.onViewClick(view);
	}
}
