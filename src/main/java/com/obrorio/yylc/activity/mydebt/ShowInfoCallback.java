/*
 * Handles the form data answer on BxLoanApplyActivity. The load view is hidden, and a null answer
 * shows the error. Otherwise the data is stored and bound to the form, then interest is queried
 * and submit rechecked.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.BxApplyShowInfo;

/** The loan form's data: the form is filled and the chosen term's interest asked for. */
class ShowInfoCallback implements DataCallback<BxApplyShowInfo> {
	private final BxLoanApplyActivity activity;

	ShowInfoCallback(BxLoanApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(BxApplyShowInfo data, String errorDesc) {
		activity.setLoadState(View.GONE, -1);
		if (data == null) {
			activity.showMessage(errorDesc, true);
			return;
		}
		// Stored first because bindShowInfo, queryInterest and updateSubmitState take no arguments
		// and can only work from what the activity holds.
		activity.applyShowInfo = data;
		activity.bindShowInfo();
		activity.queryInterest();
		activity.updateSubmitState();
	}
}
