/*
 * Handles the confirmation answer on BxLoanApplyConfirmActivity. After loading is hidden, a null
 * answer shows the error. Otherwise the data is stored in applyInfo, and handleApplyResult decides
 * the next step.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyInfo;

/** The confirmed loan: it asks for the pay password or opens its result page. */
class ConfirmLoanCallback implements DataCallback<BxApplyInfo> {
	private final BxLoanApplyConfirmActivity activity;

	ConfirmLoanCallback(BxLoanApplyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BxApplyInfo data, String errorDesc) {
		activity.hideLoading();
		if (data == null) {
			activity.showMessage(errorDesc, true);
			return;
		}
		// Stored before the call, since handleApplyResult takes no argument and can only work from
		// this field.
		activity.applyInfo = data;
		activity.handleApplyResult();
	}
}
