package com.zennevo.lib.event.bus;

/**
 * The app's one event bus. Subscribers declare public {@code onEvent(T)} methods (EventBus 2
 * style) and are called on the posting thread.
 */
public class EventBus extends de.greenrobot.event.EventBus {

    private static volatile EventBus sDefault;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }
}
