/*
 * switchTab runs before setRefreshing(true), so the filter has already changed when the list
 * enters its refreshing state. The row position is used as the tab index.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;
import android.widget.AdapterView;

/** A filter (all, income, expense) picked on RemainAmountActivity: switches and reloads page 1. */
public class TabItemClickListener implements AdapterView.OnItemClickListener {
    private final RemainAmountActivity activity;

    public TabItemClickListener(RemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.switchTab(position);
        activity.tradeListView.setRefreshing(true);
    }
}
