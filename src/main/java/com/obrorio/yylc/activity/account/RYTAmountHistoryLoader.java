/*
 * Links the RYT history list to navigation: it starts the return-plan screen for a chosen
 * investment and exposes a HoldTypeRequester as the request manager for that screen.
 */
package com.obrorio.yylc.activity.account;

import android.app.Activity;

import com.obrorio.yylc.busi.request.RequestManager;

/** Opens an investment's return plan from the paid-back list; holds the requests made for it. */
public class RYTAmountHistoryLoader {
    private final Activity activity;
    private final HoldTypeRequester requester = new HoldTypeRequester();

    public RYTAmountHistoryLoader(Activity activity) {
        this.activity = activity;
    }

    public RequestManager getRequester() {
        return requester;
    }

    public void openPlan(String investNo) {
        // Only the investment number picks the plan; the third argument is passed as null.
        activity.startActivity(ReturnedMoneyPlanActivity.createIntent(activity, investNo, null));
    }
}
