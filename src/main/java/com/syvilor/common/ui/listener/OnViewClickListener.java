/*
 * A click reaches onViewClick only when at least a second has passed since this instance's last
 * passed click. With clicks at 0, 400 and 1000 ms, the first and third pass.
 */
package com.syvilor.common.ui.listener;

import android.view.View;

/** A click handler that lets through one click a second. */
public abstract class OnViewClickListener implements View.OnClickListener {

    private static final long INTERVAL = 1000;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
