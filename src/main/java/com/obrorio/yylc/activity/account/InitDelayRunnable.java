/*
 * When run, it only switches the trade list into its refreshing state; whatever load follows is
 * left to the list's refresh handling.
 */
package com.obrorio.yylc.activity.account;

/** Starts RemainAmountActivity's list refresh once it is laid out. */
public class InitDelayRunnable implements Runnable {
    private final RemainAmountActivity activity;

    public InitDelayRunnable(RemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tradeListView.setRefreshing(true);
    }
}
