/*
 * Passes a page answer to DebtHistoryActivity: loans and the next marker go to onPageLoaded, and a
 * null answer sends the error description to onLoadFailed. Paging state lives in the activity.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtSummaryInfo;

/** A page of repaid loans. */
class DebtHistoryCallback implements DataCallback<DebtSummaryInfo> {
	private final DebtHistoryActivity activity;

	DebtHistoryCallback(DebtHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(DebtSummaryInfo data, String errorDesc) {
		if (data != null) {
			activity.onPageLoaded(data.loans, data.next);
		} else {
			activity.onLoadFailed(errorDesc);
		}
	}
}
