/*
 * A thin static wrapper over the default EventBus instance, so every caller posts to and listens
 * on the same bus.
 */
package com.syvilor.common.event;

import org.greenrobot.eventbus.EventBus;

/** The module generation's event bus (EventBus 3: subscribers use @Subscribe). */
public final class EventCenter {

    private EventCenter() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // Checking first avoids the exception EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
