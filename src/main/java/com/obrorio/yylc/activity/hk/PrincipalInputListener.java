/*
 * Input listener for the principal field. It overwrites principalText with each reported text;
 * calculateProfit is not triggered from here.
 */
package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.view.YYInputView;

/** Keeps the typed principal for the next calculation. */
class PrincipalInputListener implements YYInputView.OnInputListener {
	private final HKEstimateProfitActivity activity;

	PrincipalInputListener(HKEstimateProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String text) {
		activity.principalText = text;
	}
}
