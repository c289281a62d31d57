/*
 * Added with addListener; clearEvent drops it uncalled, and reset calls it once.
 */
package com.zennevo.appkit.event;

/** An event dialog (session timeout) told to close when the events are reset again. */
public interface EventListener {
    void onEventTriggered();
}
