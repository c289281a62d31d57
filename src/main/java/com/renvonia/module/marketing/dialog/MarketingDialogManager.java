/*
 * Process-wide holder of at most one marketing dialog waiting for the home screen, released into
 * DialogQueue when showDialog is called.
 */
package com.renvonia.module.marketing.dialog;

import android.app.Activity;

import com.renvonia.module.base.dialog.DialogItem;
import com.renvonia.module.base.dialog.DialogQueue;

/**
 * Holds the marketing dialog that arrived for the home screen until the home screen can show it
 * (see the "HomeTabMarketDialog" message); showing hands it to the dialog queue.
 */
public class MarketingDialogManager {
    private static final MarketingDialogManager INSTANCE = new MarketingDialogManager();
    /**
     * Only one dialog is held, and it is cleared once handed over, so each is enqueued at most
     * once.
     */
    private DialogItem pending;

    public static MarketingDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing when nothing is pending; otherwise DialogQueue decides when the dialog appears.
     */
    public void showDialog(Activity activity) {
        if (pending != null) {
            DialogQueue.getInstance().enqueue(pending);
            pending = null;
        }
    }
}
