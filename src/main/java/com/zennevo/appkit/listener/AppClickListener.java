/*
 * Subclasses put their click code in onClickView; onClick is final so the time check cannot be
 * skipped.
 */
package com.zennevo.appkit.listener;

import android.view.View;

/** A click handler that lets through one click a second (a double tap acts once). */
public abstract class AppClickListener implements View.OnClickListener {

    private static final long INTERVAL = 1000;
    /**
     * Kept per listener and 0 at first, so the first click always passes.
     */
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Clicks exactly 1000 ms apart both pass, and an ignored click does not move the window.
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onClickView(v);
        }
    }

    public abstract void onClickView(View v);
}
