/*
 * Gets one high-accuracy fix from the fused location provider and passes it to a single listener.
 * start stops any earlier callback, rebuilds the client, listener, callback and request held in
 * this object's shared fields, then requests updates only when permission and the location setting
 * allow. The callback delivers the first result or an unavailable report and then removes its
 * updates.
 */
package app.location2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

object LocationTracker {

  private lateinit var locationRequest: LocationRequest

  @SuppressLint("StaticFieldLeak")
  private lateinit var fusedLocationClient: FusedLocationProviderClient

  private lateinit var locationCallback: LocationCallback

  private lateinit var onLocationUpdatedListener: OnLocationUpdateListener

  /**
   * Single-shot: the first result or unavailability report removes updates. An "available" report
   * keeps updates running without notifying.
   */
  private class LocationUpdateCallback : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
      super.onLocationResult(locationResult)
      onLocationUpdatedListener.onLocationChanged(locationResult.getLastLocation())
      // Removes whichever callback the shared field holds now, using the shared client.
      stopLocationUpdates()
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
      super.onLocationAvailability(locationAvailability)
      if (!locationAvailability.isLocationAvailable) {
        onLocationUpdatedListener.onLocationUnavailable()
        stopLocationUpdates()
      }
    }
  }

  private fun createLocationCallback() {
    this.locationCallback = LocationUpdateCallback()
  }

  private fun createLocationRequest() {
    this.locationRequest = LocationRequest()
    this.locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
  }

  private fun hasPermission(context: Context): Boolean {
    return LocationReporter.hasLocationPermission(context)
        && LocationReporter.isLocationEnabled()
  }

  @SuppressLint("MissingPermission") // Checked by hasLocationPermission to not crash
  private fun startLocationUpdates(context: Context) {
    if (hasPermission(context)) {
      // Reports arrive on the looper of the thread that called start.
      this.fusedLocationClient.requestLocationUpdates(
        this.locationRequest,
        this.locationCallback,
        Looper.myLooper()
      )
    } else {
      // With permission missing or location off, no request is made and the listener hears at
      // once.
      this.onLocationUpdatedListener.onLocationUnavailable()
    }
  }

  private fun stopLocationUpdates() {
    this.fusedLocationClient.removeLocationUpdates(this.locationCallback);
  }

  /**
   * Serialises concurrent start calls so their field replacements and requests don't interleave.
   */
  @Synchronized
  fun start(onLocationListener: OnLocationUpdateListener) {
    val application: Context = EBLibUtils.application!!.applicationContext
    // The callback is set only after the client in start, so an initialized callback implies a
    // client; removing it first stops the old callback staying registered.
    if (this::locationCallback.isInitialized) this.stopLocationUpdates()
    this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(application);
    this.onLocationUpdatedListener = onLocationListener

    this.createLocationCallback()
    this.createLocationRequest()
    this.startLocationUpdates(application)
  }
}
