/*
 * Passes a page of loan applications to LoanHistoryRecordActivity: datas and next go to
 * onPageLoaded, and a null answer sends the error description to onLoadFailed. Paging stays in the
 * activity.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.LoanHistoryInfo;

/** A page of loan applications. */
class LoanHistoryCallback implements DataCallback<LoanHistoryInfo> {
	private final LoanHistoryRecordActivity activity;

	LoanHistoryCallback(LoanHistoryRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(LoanHistoryInfo data, String errorDesc) {
		if (data != null) {
			activity.onPageLoaded(data.datas, data.next);
		} else {
			activity.onLoadFailed(errorDesc);
		}
	}
}
