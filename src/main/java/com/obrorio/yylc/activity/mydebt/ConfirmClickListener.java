/*
 * Passes each click on the bound view straight to BxLoanApplyConfirmActivity.submitLoan through
 * the ClickListener base; no check is made here.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;

import com.obrorio.yylc.utility.ClickListener;

/** Confirms the loan. */
class ConfirmClickListener extends ClickListener {
	private final BxLoanApplyConfirmActivity activity;

	ConfirmClickListener(BxLoanApplyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitLoan();
	}
}
