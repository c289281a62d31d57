/*
 * Callback of LocationManager.requestLocation, called at most once per request.
 */
package com.zennevo.appcontainer.util;

import android.location.Location;

public interface LocationListener {
    /** The place found, or null when none could be had. */
    void onCurrentLocation(Location location);
}
