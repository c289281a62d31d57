/*
 * When the second trade password field gains focus, scrolls to tradePswSecondLocationY and hides
 * both enlarged hints, so neither the ID nor the phone number stays above it; blur does nothing.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Focus on a field of the find-trade-password form scrolls it into view and hides the other big hint. */
public class GetBackTradePswPasswordSecondFocusListener implements View.OnFocusChangeListener {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswPasswordSecondFocusListener(GetBackTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.scrollTo(activity.tradePswSecondLocationY);
			activity.bigHint.setVisibility(View.GONE);
			activity.bigHint2.setVisibility(View.GONE);
		}
	}
}
