/*
 * Click listener for the estimate screen. It compares the clicked view with confirmButton by
 * identity, not by id.
 */
package com.obrorio.yylc.activity.hk;

import android.view.View;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

/** Calculate with the typed principal and period; a tap below the form closes the keyboard. */
class ProfitClickListener extends ClickListener {
	private final HKEstimateProfitActivity activity;

	ProfitClickListener(HKEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.confirmButton) {
			activity.calculateProfit(false);
		} else {
			// Every view other than the confirm button ends here and only hides the soft keyboard.
			AppUtils.hideSoftInput(activity);
		}
	}
}
