/*
 * Writes the answer's interestRate into BxLoanApplyActivity's interestRateView, or shows the error
 * when the answer is null. Each answer overwrites the text, so the last one to arrive is what
 * stays shown.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.BxRateInfo;

/** The interest rate of the chosen term. */
class InterestCallback implements DataCallback<BxRateInfo> {
	private final BxLoanApplyActivity activity;

	InterestCallback(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BxRateInfo data, String errorDesc) {
		if (data != null) {
			activity.interestRateView.setText(data.interestRate);
		} else {
			activity.showMessage(errorDesc, true);
		}
	}
}
