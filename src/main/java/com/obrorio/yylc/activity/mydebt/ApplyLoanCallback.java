/*
 * Receives the terms for BxLoanApplyActivity's application. Loading is hidden first. Then either
 * the error description is shown, or the data is serialised back to JSON with Gson and handed to
 * BxLoanApplyConfirmActivity.
 */
package com.obrorio.yylc.activity.mydebt;

import com.google.gson.Gson;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.BxConfirmInfo;

/** The terms to confirm: the confirm step opens with them. */
class ApplyLoanCallback implements DataCallback<BxConfirmInfo> {
	private final BxLoanApplyActivity activity;

	ApplyLoanCallback(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BxConfirmInfo data, String errorDesc) {
		activity.hideLoading();
		// Null data is the only failure signal, and errorDesc is read only in that case.
		if (data == null) {
			activity.showMessage(errorDesc, true);
			return;
		}
		activity.startActivity(BxLoanApplyConfirmActivity.newIntent(activity, new Gson().toJson(data)));
	}
}
