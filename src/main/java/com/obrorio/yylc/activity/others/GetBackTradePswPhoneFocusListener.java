/*
 * When the phone field gains focus, scrolls to phoneLocationY and hides only bigHint, the ID card
 * hint; bigHint2 stays because it mirrors this field.
 */
package com.obrorio.yylc.activity.others;

import android.view.View;

/** Focus on a field of the find-trade-password form scrolls it into view and hides the other big hint. */
public class GetBackTradePswPhoneFocusListener implements View.OnFocusChangeListener {
	private final GetBackTradePswActivity activity;

	public GetBackTradePswPhoneFocusListener(GetBackTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.scrollTo(activity.phoneLocationY);
			activity.bigHint.setVisibility(View.GONE);
		}
	}
}
