/*
 * Stands in for play-services-location's FusedLocationProviderApi (LocationServices.FusedLocationApi):
 * the fused provider on a connected GoogleApiClient, with the three calls the app makes. The served
 * one goes to Google Play services (not on this host); LocationServices' stand-in hands each call on
 * to the stand-in FusedLocationProviderClient.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    /** Calls the listener on the calling thread's looper. */
    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
