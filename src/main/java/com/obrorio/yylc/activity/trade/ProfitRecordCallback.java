/*
 * Applies one page of profit records. Failure goes to onLoadFailed. Success stores the info,
 * clears host.records when pageNum is 1 or less, appends the page, sets the summary header's total
 * and reports the page with its next flag.
 */
package com.obrorio.yylc.activity.trade;

import java.util.ArrayList;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.trade.ProfitRecordInfo;
import com.obrorio.yylc.view.YYTopMoneyGrayView;

/** A page of profit records: page 1 replaces the list, later pages add to it. */
public class ProfitRecordCallback implements DataCallback<ProfitRecordInfo> {
	private final TotalProfitActivity host;

	public ProfitRecordCallback(TotalProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(ProfitRecordInfo data, String errorDesc) {
		if (data == null) {
			host.onLoadFailed(errorDesc);
			return;
		}
		host.recordInfo = data;
		if (data.pageNum <= 1) {
			host.records.clear();
		}
		host.records.addAll(data.datas);
		((YYTopMoneyGrayView) host.summaryHeader()).setMoney(false, data.totalProfit);
		// Only this page is passed, as a fresh list, not the merged records.
		host.onPageLoaded(new ArrayList<Object>(data.datas), data.next);
	}
}
