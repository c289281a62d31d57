/*
 * ShakeDetector calls this once for each shake it accepts.
 */
package com.zennevo.appcontainer.util;

public interface ShakeListener {
    void onShake();
}
