/*
 * Input listener for the period field. It stores each reported text in the estimate activity's
 * periodText, replacing the previous value; nothing is calculated here.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.YYInputView;

/** Keeps the typed period for the next calculation. */
class PeriodInputListener implements YYInputView.OnInputListener {
	private final HKEstimateProfitActivity activity;

	PeriodInputListener(HKEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String text) {
		activity.periodText = text;
	}
}
