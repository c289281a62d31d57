/*
 * Keeps one process-wide map from a key to a mutable visibility flag, and broadcasts an
 * UpdateEvent through EventCenter whenever a flag is set or a refresh is asked for. The event
 * carries no data, so listeners read the flags they care about through getItem after it arrives.
 */
package com.renvonia.module.index.tab.reddot;

import android.content.Context;

import com.syvilor.common.event.EventCenter;

import java.util.HashMap;
import java.util.Map;

/** Red dots of the home screen by key ("04": the discovery tab); a change is posted as an UpdateEvent. */
public class RedDotManager {
    private static final RedDotManager INSTANCE = new RedDotManager();
    private final Map<String, Item> items = new HashMap<>();

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates and stores an Item on the first lookup, so an unknown key reads as hidden instead of
     * null; it is synchronized because the map is a plain HashMap that several threads may reach.
     */
    public synchronized Item getItem(String key) {
        Item item = items.get(key);
        if (item == null) {
            item = new Item();
            items.put(key, item);
        }
        return item;
    }

    public void setVisible(String key, boolean visible) {
        getItem(key).visible = visible;
        // Posts even when the flag already had this value.
        EventCenter.post(new UpdateEvent());
    }

    /** Lets the screens show the dots as they stand. */
    public void checkUpdate(Context context) {
        EventCenter.post(new UpdateEvent());
    }

    public static class Item {
        public boolean visible;
    }

    public static class UpdateEvent {
    }
}
