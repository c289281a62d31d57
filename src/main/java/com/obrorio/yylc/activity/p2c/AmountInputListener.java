/*
 * Keeps the calculate button in step with the amount field on P2CEstimateProfitActivity and
 * restores the default estimate when the field is cleared.
 */
package com.obrorio.yylc.activity.p2c;

import android.text.TextUtils;

import com.obrorio.yylc.view.YYInputView;

/** A typed amount enables calculate; clearing it goes back to the default amount's estimate. */
class AmountInputListener implements YYInputView.OnInputListener {
	private final P2CEstimateProfitActivity activity;

	AmountInputListener(P2CEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String text) {
		if (TextUtils.isEmpty(text)) {
			// The switch back to the default estimate happens only while showDefault is false, so
			// clearing an already empty field does not redo it.
			if (!activity.showDefault) {
				activity.setEstimateMode(true);
			}
			// With no amount typed there is nothing to calculate, so the button stays disabled
			// until a character is entered.
			activity.calcButton.setEnabled(false);
		} else {
			activity.calcButton.setEnabled(true);
		}
	}
}
