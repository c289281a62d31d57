/*
 * Reacts to a new term on BxLoanApplyActivity's selector. The selector shows the chosen value, a
 * fresh interest query starts, and submit is rechecked. The position argument is not used.
 */
package com.obrorio.yylc.activity.mydebt;

import com.zennevo.appkit.views.select.SelectItemChangedListener;

/** A chosen term is shown, asks for its interest rate and may enable submit. */
class ExpiresChangedListener implements SelectItemChangedListener {
	private final BxLoanApplyActivity activity;

	ExpiresChangedListener(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(String value, int position) {
		activity.expiresSelector.setValue(value);
		activity.queryInterest();
		activity.updateSubmitState();
	}
}
