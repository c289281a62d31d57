/*
 * Only calls setRefreshing(true) on the trade list, the same call TabItemClickListener makes after
 * it switches the filter.
 */
package com.obrorio.yylc.activity.account;

/** Starts RemainAmountActivity's list refresh once it is laid out. */
public class RefreshDelayRunnable implements Runnable {
    private final RemainAmountActivity activity;

    public RefreshDelayRunnable(RemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tradeListView.setRefreshing(true);
    }
}
