/*
 * Counts how often each marketing item was shown, in the marketing_record preferences with the
 * market id as the key and an int count as the value.
 */
package com.renvonia.module.marketing.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvonia.module.base.AppContextHolder;

/** Remembers which marketing activities were shown, and how often, by market id. */
public class MarketingRecorder {
    private static final MarketingRecorder INSTANCE = new MarketingRecorder();

    public static MarketingRecorder getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on every call through AppContextHolder's context, which must be set before
        // first use.
        return AppContextHolder.getContext().getSharedPreferences("marketing_record", Context.MODE_PRIVATE);
    }

    public void recordShown(String marketId) {
        // A null id is ignored and never stored.
        if (marketId == null) return;
        // Increments the stored count, so 2 becomes 3; apply writes to disk later, but the
        // in-memory value changes at once, so getShownCount sees it right away.
        prefs().edit().putInt(marketId, getShownCount(marketId) + 1).apply();
    }

    public int getShownCount(String marketId) {
        // A null or never-shown id counts as 0.
        return marketId == null ? 0 : prefs().getInt(marketId, 0);
    }
}
