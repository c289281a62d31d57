/*
 * Sends one page request of the debt summary through the inherited send, with pageNum as its only
 * name/value pair. When the answer is the first page, it is written to the answers cache before
 * the caller's callback hears of it.
 */
package com.obrorio.yylc.busi.debt;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtSummaryInfo;
import com.obrorio.yylc.busi.request.RequestManager;

/**
 * The user's debts (total and loans) a page at a time; the first page is kept under
 * "data_key_debt_info" so the screen can show it before the next answer.
 */
public class DebtRepository extends RequestManager {
	static final String PATH = "debt/summary.do";
	public static final String CACHE_KEY = "data_key_debt_info";

	public DebtRepository() {
		super(null);
	}

	public void query(final Context context, final int pageNum, final DataCallback<DebtSummaryInfo> callback) {
		send(context, PATH, DebtSummaryInfo.class, new DataCallback<DebtSummaryInfo>() {
			@Override
			public void onFinish(DebtSummaryInfo data, String errorDesc) {
				// Failed answers (null) and later pages never overwrite the saved first page.
				if (data != null && pageNum == 1) {
					DataCache.put(context, CACHE_KEY, data);
				}
				// Runs for failures too, so callback must not be null.
				callback.onFinish(data, errorDesc);
			}
		}, "pageNum", String.valueOf(pageNum));
	}

	public void cancel() {
		cancelAll();
	}

	/** Nothing is kept beyond the pending requests, which cancel() already dropped. */
	public void release() {
		cancelAll();
	}
}
