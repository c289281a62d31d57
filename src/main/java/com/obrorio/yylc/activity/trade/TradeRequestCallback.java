/*
 * Handles a page of the trade list. Page 1 is cached in preferences under "trade_list" plus the
 * selected index, and the seven parallel lists are emptied before loadTradeCache runs. Later pages
 * are parsed and added to those lists. In both cases the row maps are rebuilt, the adapter is
 * notified and the summary is updated.
 */
package com.obrorio.yylc.activity.trade;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obrorio.yylc.utility.CallBack;

/** A page of trades: page 1 is cached for the fund and replaces the list, later pages add to it. */
public class TradeRequestCallback extends CallBack {
	private final TradeDetailActivity host;

	public TradeRequestCallback(TradeDetailActivity host) {
		super(host);
		this.host = host;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void SUCCESS(String responseBody) {
		// The request flag and the pull refresh are reset first, on every success.
		host.tradeRequesting = false;
		host.tradeList.onRefreshComplete();
		if (host.tradePage == 1) {
			// The raw body is committed before loadTradeCache is called, and the lists are cleared
			// so that call starts from empty lists.
			host.prefsEditor.putString("trade_list" + host.selectedIndex, responseBody).commit();
			host.tradeIds.clear();
			host.tradeTypes.clear();
			host.tradeActions.clear();
			host.tradeAmounts.clear();
			host.tradeDates.clear();
			host.tradeStates.clear();
			host.tradeCompletes.clear();
			host.loadTradeCache();
		} else {
			try {
				JSONArray datas = new JSONObject(responseBody).getJSONArray("datas");
				for (int i = 0; i < datas.length(); i++) {
					JSONObject detail = datas.getJSONObject(i);
					// All seven fields are read before any list is added to, so a missing key
					// throws before the entry is stored, and the lists stay the same length.
					// Entries parsed before the failing one remain.
					String id = detail.getString("id");
					String type = detail.getString("type");
					String action = detail.getString("action");
					String amount = detail.getString("amount");
					String date = detail.getString("date");
					String state = detail.getString("state");
					String complete = detail.getString("complete");
					host.tradeIds.add(id);
					host.tradeTypes.add(type);
					host.tradeActions.add(action);
					host.tradeAmounts.add(amount);
					host.tradeDates.add(date);
					host.tradeStates.add(state);
					host.tradeCompletes.add(complete);
				}
			} catch (Exception e) {
				host.tradeRequesting = false;
			}
		}
		// The rows are rebuilt from the lists and marked as not cached.
		host.tradeCached = false;
		host.tradeItems.clear();
		host.tradeItems.addAll(host.buildTradeItems());
		host.tradeAdapter.notifyDataSetChanged();
		host.updateSummary();
	}

	@Override
	public void ERROR(int errorCode, String errorDesc) {
		// The error code is dropped, and the description is handled like a failure.
		FAILURE(errorDesc);
	}

	@Override
	public void FAILURE(String reason) {
		host.tradeRequesting = false;
		host.tradeList.onRefreshComplete();
		android.widget.Toast.makeText(host, reason, android.widget.Toast.LENGTH_SHORT).show();
	}
}
