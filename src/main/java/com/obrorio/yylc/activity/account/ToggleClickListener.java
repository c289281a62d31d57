/*
 * Holds no state: each click calls toggleView, so only the activity tracks which of the two views
 * is showing.
 */
package com.obrorio.yylc.activity.account;

import android.view.View;

/** Title-bar button of ReturnedMoneyPlanActivity: switches between table and list view. */
public class ToggleClickListener implements View.OnClickListener {
    private final ReturnedMoneyPlanActivity activity;

    public ToggleClickListener(ReturnedMoneyPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleView();
    }
}
