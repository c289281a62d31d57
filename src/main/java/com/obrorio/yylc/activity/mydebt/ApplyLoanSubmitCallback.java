/*
 * Ends the submission on BxLoanApplyConfirmActivity. Loading is hidden, and a null answer shows
 * the error. A real answer goes to ApplyLoanNavigator.openResultPage both as Gson JSON and as its
 * loanCode, with an empty final argument.
 */
package com.obrorio.yylc.activity.mydebt;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyInfo;
import com.obrorio.yylc.busi.loan.ApplyLoanNavigator;

/** The application submitted after the pay password: its result page opens. */
class ApplyLoanSubmitCallback implements DataCallback<BxApplyInfo> {
	private final BxLoanApplyConfirmActivity activity;

	ApplyLoanSubmitCallback(BxLoanApplyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BxApplyInfo data, String errorDesc) {
		activity.hideLoading();
		if (data == null) {
			activity.showMessage(errorDesc, true);
			return;
		}
		ApplyLoanNavigator.openResultPage(activity, new Gson().toJson(data), data.loanCode, "");
	}
}
