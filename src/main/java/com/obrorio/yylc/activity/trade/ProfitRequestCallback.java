/*
 * Handles profit-list responses for the old trade detail. Page 1's raw body is saved to prefs and
 * read back through loadProfitCache. Later pages are parsed here and appended. Either way the
 * display items are rebuilt from the three parallel lists. ERROR delegates to FAILURE, which
 * clears the request flag, ends the pull refresh and toasts the reason.
 */
package com.obrorio.yylc.activity.trade;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obrorio.yylc.utility.CallBack;

/** A page of profits: page 1 is cached for the fund and replaces the list, later pages add to it. */
public class ProfitRequestCallback extends CallBack {
	private final TradeDetailActivity host;

	public ProfitRequestCallback(TradeDetailActivity host) {
		super(host);
		this.host = host;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void SUCCESS(String responseBody) {
		host.profitRequesting = false;
		host.profitList.onRefreshComplete();
		if (host.profitPage == 1) {
			// For example, selectedIndex 2 gives the key "profit_list2". commit writes
			// synchronously, before loadProfitCache reads the cache back.
			host.prefsEditor.putString("profit_list" + host.selectedIndex, responseBody).commit();
			host.profitIds.clear();
			host.profitDates.clear();
			host.profitAmounts.clear();
			host.loadProfitCache();
		} else {
			try {
				JSONArray datas = new JSONObject(responseBody).getJSONArray("datas");
				// Id, date and amount are appended together, so the three lists stay aligned by
				// index.
				for (int i = 0; i < datas.length(); i++) {
					JSONObject detail = datas.getJSONObject(i);
					String id = detail.getString("profitId");
					String date = detail.getString("date");
					String profit = detail.getString("profit");
					host.profitIds.add(id);
					host.profitDates.add(date);
					host.profitAmounts.add(profit);
				}
			} catch (Exception e) {
				host.profitRequesting = false;
			}
		}
		host.profitCached = false;
		host.profitItems.clear();
		host.profitItems.addAll(host.buildProfitItems());
		host.profitAdapter.notifyDataSetChanged();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.profitRequesting = false;
		host.profitList.onRefreshComplete();
		android.widget.Toast.makeText(host, reason, android.widget.Toast.LENGTH_SHORT).show();
	}
}
