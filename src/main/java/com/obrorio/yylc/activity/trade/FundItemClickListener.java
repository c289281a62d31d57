package com.obrorio.yylc.activity.trade;

import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.activity.account.DebtCatalogItem2;

/** Picking a fund in the filter shows that fund's records. */
public class FundItemClickListener implements AdapterView.OnItemClickListener {
    private final TradeRecordActivity host;

    public FundItemClickListener(TradeRecordActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebtCatalogItem2 item = host.fundItems.get(position);
        host.accountType = item.code != null ? item.code : item.fundCode;
        for (DebtCatalogItem2 each : host.fundItems) {
            each.selected = each == item;
        }
        host.fundSelectorView.setText(item.title != null ? item.title : item.fundName);
        host.fundAdapter.notifyDataSetChanged();
        host.toggleFilter();
        host.records.clear();
        host.pageQueue.notifyDataSetChanged();
        host.recordList.setRefreshing(true);
    }
}
