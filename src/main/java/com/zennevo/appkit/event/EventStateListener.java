/*
 * Added with register; finishEvent drops it uncalled, and reset calls it once.
 */
package com.zennevo.appkit.event;

/** An event dialog (promotion) told to close when another takes over. */
public interface EventStateListener {
    void onEventClose();
}
