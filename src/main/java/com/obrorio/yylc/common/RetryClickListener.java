/*
 * Clears the reload page before asking the activity to request its data again, passing false to
 * both calls.
 */
package com.obrorio.yylc.common;

import android.view.View;

/**
 * A click on the failed page asks for the data again.
 */
class RetryClickListener implements View.OnClickListener {
    private final BaseActivity2 activity;

    RetryClickListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReload(false, null);
        activity.requestData(false);
    }
}
