/*
 * Wraps the system location service as one app-wide instance that answers one request at a time.
 * requestLocation picks the first enabled provider and asks for a single update on the main
 * looper. The fix, or null on failure, goes through deliver, which clears the state before calling
 * out. Starting a new request, or calling stop, drops the earlier listener without an answer.
 */
package com.zennevo.appcontainer.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.zennevo.appkit.util.Logger;

/** One position fix at a time from the system's network or GPS provider. */
public class LocationManager {

    /**
     * Built from the application context, so holding it never keeps an activity alive.
     */
    private static LocationManager sInstance;

    /**
     * Null when the service is unavailable; every use checks for this, directly or through the
     * provider search.
     */
    private final android.location.LocationManager mManager;
    private LocationListener mListener;

    /**
     * The same object serves every request, so removeUpdates in stop cancels whatever is pending.
     */
    private final android.location.LocationListener mSystemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationManager(Context context) {
        mManager = (android.location.LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManager(context);
        }
        return sInstance;
    }

    /** Answers the listener once: with a fresh fix, or with null when no provider can give one. */
    public void requestLocation(LocationListener listener) {
        // Cancels any earlier request first, and its listener gets no answer.
        stop();
        mListener = listener;
        String provider = null;
        // Network is tried before GPS.
        for (String p : new String[]{android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            if (mManager != null && mManager.isProviderEnabled(p)) {
                provider = p;
                break;
            }
        }
        try {
            if (provider == null) {
                deliver(null);
                return;
            }
            // The fix arrives on the main thread through mSystemListener.
            mManager.requestSingleUpdate(provider, mSystemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            Logger.error("location not permitted");
            deliver(null);
        }
    }

    public void stop() {
        if (mManager != null) {
            mManager.removeUpdates(mSystemListener);
        }
        mListener = null;
    }

    private void deliver(Location location) {
        // Takes the listener before stop clears it, so each request is answered once and the
        // listener may start a new request from inside its callback.
        LocationListener l = mListener;
        stop();
        if (l != null) {
            l.onCurrentLocation(location);
        }
    }
}
