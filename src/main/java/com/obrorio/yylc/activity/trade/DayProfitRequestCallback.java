/*
 * Stops the list's refresh on every answer, then either toasts the error or stores the data, sets
 * the total and refreshes the adapter.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.DayProfitInfoList;

/** Shows the day's total and records; a failure or no record shows the no-data view. */
public class DayProfitRequestCallback implements DataCallback<DayProfitInfoList> {
	private final DayProfitActivity host;

	public DayProfitRequestCallback(DayProfitActivity host) {
		this.host = host;
	}

	@Override
	public void onFinish(DayProfitInfoList data, String errorDesc) {
		host.listView.stopRefresh();
		if (data == null) {
			host.showToast(errorDesc, true);
		} else {
			// A failed answer keeps the old list and total; only a success replaces them.
			host.profitInfoList = data;
			host.topMoneyView.setTitle("当日收益（元）");
			host.topMoneyView.setMoney(false, data.totalProfit);
			host.profitAdapter.notifyDataSetChanged();
		}
		// Judged from this answer alone: a failure shows the no-data view even if older records
		// are still listed.
		host.noDataView.setVisibility(data == null || data.datas == null || data.datas.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
