/*
 * Switches the estimate page from the default estimate to the estimate for the typed amount when
 * the calculate button is tapped.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;

import com.obrorio.yylc.utility.BaseClickListener;

/** Calculate: the estimate of the typed amount. */
class EstimateClickListener extends BaseClickListener {
	private final P2CEstimateProfitActivity activity;

	EstimateClickListener(P2CEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity, so a tap on any other view with this listener does
		// nothing.
		if (view == activity.calcButton) {
			activity.setEstimateMode(false);
		}
	}
}
