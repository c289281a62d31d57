/*
 * One class serves two screens. The constructor used decides which host field is set, the other
 * stays null, and onItemClick branches on that. For the old trade detail it switches fund, resets
 * paging and ids, and redisplays the current tab. For trade records it reselects the fund item and
 * restarts the record load.
 */
package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.activity.account.DebtCatalogItem2;

/** Picking a fund in the filter shows that fund's records (trade records) or trades and profits (old trade detail). */
public class FundItemClickListener implements AdapterView.OnItemClickListener {
	private final TradeRecordActivity host;
	private final TradeDetailActivity detailHost;

	public FundItemClickListener(TradeRecordActivity host) {
		this.host = host;
		this.detailHost = null;
	}

	public FundItemClickListener(TradeDetailActivity host) {
		this.host = null;
		this.detailHost = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (detailHost != null) {
			detailHost.selectedIndex = position;
			detailHost.fundCode = String.valueOf(detailHost.fundCodes.get(position));
			detailHost.fundName = String.valueOf(detailHost.fundNames.get(position));
			detailHost.titleText.setText(detailHost.fundName);
			// The open flag is cleared before toggleFundList(false), so the flag and the list
			// agree that the list is closed.
			detailHost.fundListOpen = false;
			detailHost.toggleFundList(false);
			detailHost.tradePage = 1;
			detailHost.profitPage = 1;
			detailHost.tradeIds.clear();
			detailHost.tradeActions.clear();
			detailHost.profitIds.clear();
			detailHost.showTab(detailHost.currentTab);
			return;
		}
		DebtCatalogItem2 item = host.fundItems.get(position);
		// Prefers item.code and falls back to fundCode when it is null; the title below does the
		// same with title and fundName.
		host.accountType = item.code != null ? item.code : item.fundCode;
		for (DebtCatalogItem2 each : host.fundItems) {
			each.selected = each == item;
		}
		host.fundSelectorView.setText(item.title != null ? item.title : item.fundName);
		host.fundAdapter.notifyDataSetChanged();
		host.toggleFilter();
		// Records are emptied and the adapter notified before refreshing, so the old fund's rows
		// are gone while the new ones load.
		host.records.clear();
		host.pageQueue.notifyDataSetChanged();
		host.recordList.setRefreshing(true);
	}
}
