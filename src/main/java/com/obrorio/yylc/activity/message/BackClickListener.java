/*
 * Holds any Activity and calls finish on it when the bound view is clicked, so one instance serves
 * whatever screen passes itself in.
 */
package com.obrorio.yylc.activity.message;

import android.app.Activity;
import android.view.View;

/** Back button of AnnouncementActivity: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
