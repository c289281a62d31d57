/*
 * Passes a page answer to DebtRecordActivity: flows and the next marker go to onPageLoaded, and a
 * null answer sends the error description to onLoadFailed. Paging itself is left to the activity.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtFlowsInfo;

/** A page of debt flows of the chosen catalog. */
class DebtFlowsCallback implements DataCallback<DebtFlowsInfo> {
	private final DebtRecordActivity activity;

	DebtFlowsCallback(DebtRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(DebtFlowsInfo data, String errorDesc) {
		if (data != null) {
			activity.onPageLoaded(data.flows, data.next);
		} else {
			activity.onLoadFailed(errorDesc);
		}
	}
}
