/*
 * Produces one location and hands it to a callback. The location comes either at once from a
 * recent cached fix or later from one update delivered on the main looper. start() checks
 * permission, then walks the GPS and network providers in that order. It returns true once the
 * callback has run or an update has been requested. Nothing is kept between calls.
 */
package com.teldetro.mobile.iv.recipient.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * One location fix for a reply or a report: the freshest last-known fix of the enabled providers
 * when it is under two minutes old, else one update requested from the best enabled provider.
 * start() answers false when location permission is missing or no provider is enabled.
 */
public class LocationFinder {

    /**
     * 2 × 60 × 1000 = 120,000 ms.
     */
    private static final long FRESH_MS = 2 * 60 * 1000L;

    public interface LocationCallback2 {
        void onLocationFound(Location location);
    }

    @SuppressWarnings("MissingPermission")
    public boolean start(Context context, final LocationCallback2 callback) {
        // Either permission is enough; start() returns false only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        Location best = null;
        String provider = null;
        // GPS is checked first, so when both providers are enabled, GPS serves a new request.
        for (String name : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(name)) {
                continue;
            }
            // The first enabled provider in loop order becomes the provider used for a new
            // request.
            if (provider == null) {
                provider = name;
            }
            Location last = manager.getLastKnownLocation(name);
            // The newer fix wins across providers. For example, a GPS fix timed at 1,000 ms and a
            // network fix timed at 31,000 ms gives the network fix.
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (provider == null) {
            return false;
        }
        // A fix 90,000 ms old is returned at once, while one 150,000 ms old leads to a new
        // request.
        if (best != null && System.currentTimeMillis() - best.getTime() < FRESH_MS) {
            callback.onLocationFound(best);
            return true;
        }
        // Only onLocationChanged calls back, so the callback runs only if the provider delivers a
        // fix.
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationFound(location);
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
        }, Looper.getMainLooper());
        return true;
    }
}
