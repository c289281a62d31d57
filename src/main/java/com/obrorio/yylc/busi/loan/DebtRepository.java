/*
 * Two paged queries are sent through the inherited send, each under its own path constant, and the
 * answers go straight to the caller. Each cancel method passes the same constant, so the path
 * names which requests stop.
 */
package com.obrorio.yylc.busi.loan;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtFlowsInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtSummaryInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** Requests of the repaid loans and of the debt flows of one catalog, a page at a time. */
public class DebtRepository extends RequestManager {
	static final String HISTORY = "debt/history.do";
	static final String FLOWS = "debt/flows.do";

	public DebtRepository() {
		super(null);
	}

	public void queryDebtHistory(Context context, int pageNum, DataCallback<DebtSummaryInfo> callback) {
		send(context, HISTORY, DebtSummaryInfo.class, callback, "pageNum", String.valueOf(pageNum));
	}

	public void queryDebtFlows(Context context, String catalog, int pageNum, DataCallback<DebtFlowsInfo> callback) {
		// catalog goes before pageNum, and both are sent as text.
		send(context, FLOWS, DebtFlowsInfo.class, callback, "catalog", catalog, "pageNum", String.valueOf(pageNum));
	}

	public void cancelHistoryRequest() {
		cancel(HISTORY);
	}

	public void cancelFlowsRequest() {
		cancel(FLOWS);
	}

	/**
	 * Stops every pending request of this object, on either path.
	 */
	public void cancelPendingRequests() {
		cancelAll();
	}
}
