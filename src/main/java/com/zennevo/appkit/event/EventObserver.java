/*
 * Added with addObserver; removeObserver drops it uncalled, and reset calls it once.
 */
package com.zennevo.appkit.event;

/** An event dialog (version update) told to close when another takes over. */
public interface EventObserver {
    void onEvent();
}
