/*
 * Opens a clicked loan's page on LoanHistoryRecordActivity. It builds a BxWebResultActivity intent
 * with the page name page_bm_schedule, the loan's loanCode and the title 借款详情.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.busi.jsondata.mydebt.LoanHistoryInfo;

/** A loan's row opens its progress page. */
class LoanItemClickListener implements AdapterView.OnItemClickListener {
	private final LoanHistoryRecordActivity activity;

	LoanItemClickListener(LoanHistoryRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken through the adapter, and the instanceof check skips any row whose item
		// is not a loan, null included, so clicks there do nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof LoanHistoryInfo.LoanHistoryItemInfo) {
			LoanHistoryInfo.LoanHistoryItemInfo loan = (LoanHistoryInfo.LoanHistoryItemInfo) item;
			activity.startActivity(BxWebResultActivity.newIntent(activity, "page_bm_schedule", loan.loanCode, "借款详情"));
		}
	}
}
