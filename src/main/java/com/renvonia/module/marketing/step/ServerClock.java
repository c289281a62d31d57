/*
 * Stores the server-minus-local clock difference; getTimeOffset adds it to local time to give an
 * estimated server time.
 */
package com.renvonia.module.marketing.step;

public class ServerClock {
    private long timeOffset = 0;

    public void setTimeOffset(long serverNow) {
        timeOffset = serverNow - System.currentTimeMillis();
    }

    public long getTimeOffset() {
        return timeOffset + System.currentTimeMillis();
    }
}
