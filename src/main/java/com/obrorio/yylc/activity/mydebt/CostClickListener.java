/*
 * Shows applyShowInfo.feeRate as a message on BxLoanApplyActivity; before the form data has
 * loaded, the click does nothing.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;

/** Shows the fee rate of the loan. */
class CostClickListener implements View.OnClickListener {
	private final BxLoanApplyActivity activity;

	CostClickListener(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.applyShowInfo != null) {
			activity.showMessage(activity.applyShowInfo.feeRate, false);
		}
	}
}
