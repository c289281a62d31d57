/*
 * Gates BxLoanApplyActivity.submitLoan behind checkUnitAmount: a click submits only when the check
 * returns true, and otherwise nothing is sent.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Submits the application when the amount is a multiple of the unit. */
class SubmitClickListener extends ClickListener {
	private final BxLoanApplyActivity activity;

	SubmitClickListener(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.checkUnitAmount()) {
			activity.submitLoan();
		}
	}
}
