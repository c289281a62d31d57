/*
 * Handles the debts answer on TotalDebtActivity. The pull-refresh stops whatever the outcome. A
 * null answer then shows the error; otherwise the answer is kept in debtSummary and drawn by
 * bindData.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtSummaryInfo;

/** A page of the user's debts: the total and the loans are shown. */
class DebtPageCallback implements DataCallback<DebtSummaryInfo> {
	private final TotalDebtActivity activity;

	DebtPageCallback(TotalDebtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(DebtSummaryInfo data, String errorDesc) {
		activity.refreshView.getRefreshView().stopRefresh();
		if (data == null) {
			activity.showMessage(errorDesc, true);
			return;
		}
		// Set before bindData, which takes no argument; on failure the previous summary stays in
		// place.
		activity.debtSummary = data;
		activity.bindData();
	}
}
