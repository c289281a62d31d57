/*
 * Retrying hides the failure view and puts the trade list back into refreshing, the same trigger
 * that InitDelayRunnable uses for the first load.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** A tap on RemainAmountActivity's load-failed view: loads again. */
public class NoDataRetryListener implements View.OnClickListener {
    private final RemainAmountActivity activity;

    public NoDataRetryListener(RemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noDataView.setVisibility(View.GONE);
        activity.tradeListView.setRefreshing(true);
    }
}
