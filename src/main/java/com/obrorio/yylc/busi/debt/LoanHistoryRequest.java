/*
 * Forwards a page request of the loan history to the inherited send and hands the answer straight
 * to the caller's callback, with nothing cached.
 */
package com.obrorio.yylc.busi.debt;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.mydebt.LoanHistoryInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/** The user's loan applications and their progress, a page at a time. */
public class LoanHistoryRequest extends RequestManager {
	static final String PATH = "loan/history.do";

	public LoanHistoryRequest() {
		super(null);
	}

	/**
	 * pageNum goes out as its decimal text, e.g. 2 as "2".
	 */
	public void query(Context context, int pageNum, DataCallback<LoanHistoryInfo> callback) {
		send(context, PATH, LoanHistoryInfo.class, callback, "pageNum", String.valueOf(pageNum));
	}

	public void cancel() {
		cancelAll();
	}
}
