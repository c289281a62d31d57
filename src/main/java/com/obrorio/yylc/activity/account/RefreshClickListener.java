/*
 * Calls startRefresh, so the button and the activity's other refresh paths share one entry point.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** "刷新" of RYTAmountHistoryActivity: loads page 1 again. */
public class RefreshClickListener implements View.OnClickListener {
    private final RYTAmountHistoryActivity activity;

    public RefreshClickListener(RYTAmountHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startRefresh();
    }
}
