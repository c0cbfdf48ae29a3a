/*
 * Stands in for play-services-location's FusedLocationProviderClient, which asks Google Play services
 * (not on this host) and so never answered. This one fuses the platform's providers as Play services
 * does, from LocationManager (where the device's GPS and network receivers put their fixes): the last
 * location is the newer of the GPS and network providers' last fixes, and updates pass on every fix
 * of either, starting with the one the device already holds, on the looper given. Task listeners are
 * called on the main thread, as the served Tasks do. LocationServices.FusedLocationApi comes here too.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** The platform listener behind each callback or listener of the app: one list for the device, as Play services keeps. */
    private static final Map<Object, android.location.LocationListener> UPDATES = new ConcurrentHashMap<>();
    private final LocationManager manager;

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(lastLocation());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        request(callback, fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix))), looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        remove(callback);
        return Tasks.forResult(null);
    }

    @SuppressLint("MissingPermission")
    Location lastLocation() {
        Location last = null;
        for (String provider : PROVIDERS) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (last == null || fix.getTime() > last.getTime())) last = fix;
        }
        return last;
    }

    /** Passes each fix to onFix on the looper (the calling thread's when null), replacing an earlier request under the same key. */
    @SuppressLint("MissingPermission")
    void request(Object key, android.location.LocationListener onFix, Looper looper) {
        remove(key);
        Looper on = looper != null ? looper : Looper.myLooper();
        for (String provider : PROVIDERS) {
            manager.requestLocationUpdates(provider, 0L, 0f, onFix, on);
        }
        UPDATES.put(key, onFix);
        Location held = lastLocation();
        if (held != null) {
            new Handler(on).post(() -> {
                if (UPDATES.get(key) == onFix) onFix.onLocationChanged(held);
            });
        }
    }

    void remove(Object key) {
        android.location.LocationListener onFix = UPDATES.remove(key);
        if (onFix != null) manager.removeUpdates(onFix);
    }
}
