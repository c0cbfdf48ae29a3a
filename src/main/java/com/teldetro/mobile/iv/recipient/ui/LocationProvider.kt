/*
 * Wraps Google Play Services location for a FragmentActivity and reports through
 * LocationCallback2. start() builds the API client and requests the last known location, which is
 * reported through onLocationReceived or onLocationError. requestLocation records a request id and
 * button data and marks the request pending, then either starts updates at once or connects the
 * client, in which case onConnected starts them. A pending request ends with one onLocationResult
 * call carrying that id and button data. It carries a location on the first fix, or null on
 * timeout or connection failure. start() must come first, because requestLocation only connects a
 * client that start() has already built.
 */
package com.teldetro.mobile.iv.recipient.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.drawable.ToastUtils
import mapengine.MapEngine
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.PlatformChecks
import com.teldetro.mobile.model.ConfigButtonData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class LocationProvider(
    private var activity: FragmentActivity, callback: LocationCallback2?
) : GoogleApiClient.ConnectionCallbacks {
    private var locationListener: LocationListener? = null
    /**
     * Assigned in the init block; it may be null, and then every result is dropped.
     */
    private val callback: LocationCallback2?
    private var apiClient: GoogleApiClient? = null
    private var buttonData: ConfigButtonData? = null
    private var locationRequest = LocationRequest()
    /**
     * Id of the latest request; a newer requestLocation call overwrites it.
     */
    private var requestId = 0
    /**
     * Set by requestLocation and cleared once a result is delivered. onConnected and
     * onApiConnectionFailed read it to decide whether a request is still waiting.
     */
    private var requestPending = false

    private val provider = MapEngine.GOOGLE
    /**
     * Null when the current request was made without a timeout.
     */
    private var timeoutHandler: Handler? = null
    @Synchronized
    private fun buildApiClient() {
        // The Play Services check runs before the client is built.
        PlatformChecks.checkGooglePlayServices(activity)
        apiClient = GoogleApiClient.Builder(activity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener { onApiConnectionFailed(it) }
            .addApi(LocationServices.API)
            .build()
    }

    /**
     * Always shows a failure toast. A pending request is also answered with a null location so
     * that its caller is not left waiting.
     */
    private fun onApiConnectionFailed(connectionResult: ConnectionResult) {
        AppLogger.logVerbose(
            TAG, "Connection failed: ConnectionResult.getErrorCode() = ${
                connectionResult.errorCode
            }"
        )

        ToastUtils.showResourceToast(activity, R.string.get_location_faild)
        if (requestPending) {
            requestPending = false
            callback?.onLocationResult(requestId, null, buttonData)
        }
    }

    /**
     * Location permission is not checked inside this method. A successful lookup that yields a
     * null location reports nothing at all.
     */
    @SuppressLint("MissingPermission")
    private fun requestLastLocation() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(
            activity
        )
        fusedLocationClient.lastLocation.addOnSuccessListener(
            activity
        ) { location: Location? ->
            // Got last known location. In some rare situations this can be null.
            if (location != null) {
                if (callback != null) {
                    callback.onLocationReceived(location.latitude, location.longitude)
                }
            }
        }.addOnFailureListener(activity) {
            // Writes the companion flag that all instances share.
            fallbackAllowed = true
            if (callback != null) {
                callback.onLocationError(true)
            }
        }
    }

    /**
     * If neither fine nor coarse location permission is granted, it returns without registering
     * updates or scheduling a timeout.
     */
    private fun startLocationUpdates(id: Int, buttonData: ConfigButtonData?) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // provider is fixed to GOOGLE, so this branch is always taken.
        if (MapEngine.GOOGLE == provider) {
            // Any previous listener is removed before it is replaced, so at most one listener
            // stays registered.
            if (locationListener != null) {
                stopLocationUpdates()
            }

            // Updates every 10 s, accepted as often as every 5 s, at high accuracy.
            locationRequest.interval = 10000
            locationRequest.fastestInterval = 5000
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // One-shot listener: the first fix cancels the timeout, removes the updates and
            // delivers the result.
            locationListener = LocationListener {
                val lat = it?.latitude
                val lon = it?.longitude
                AppLogger.logVerbose(TAG, "LocationListener   $lat   $lon")
                timeoutHandler?.removeCallbacksAndMessages(null)
                stopLocationUpdates()
                requestPending = false
                callback?.onLocationResult(id, it, buttonData)
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(
                apiClient,
                locationRequest,
                locationListener
            )
            // Runs only when requestLocation created a handler. With no fix within 10 s, updates
            // stop and the result is a null location.
            timeoutHandler?.postDelayed({
                AppLogger.logVerbose(TAG, "Location time out   ")
                stopLocationUpdates()
                requestPending = false
                callback?.onLocationResult(id, null, buttonData)

            }, 10000L)
        }
    }

    private fun stopLocationUpdates() {
        // Removal is only attempted while the client is connected.
        if (apiClient != null && apiClient!!.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                apiClient,
                locationListener
            )
        }
    }

    fun disconnectClient() {
        if (apiClient != null && apiClient!!.isConnected) {
            apiClient?.disconnect()
        }
    }

    fun getCallback(): LocationCallback2? {
        return callback
    }

    /**
     * Example: requestLocation(3, data, false) cancels any earlier timeout and leaves
     * timeoutHandler null. The result for id 3 then arrives only through the listener or a
     * connection failure.
     */
    fun requestLocation(id: Int, buttonData: ConfigButtonData?, withLocationTimeout: Boolean) {
        AppLogger.logVerbose(TAG, "requestLocation   $id   $withLocationTimeout")
        this.buttonData = buttonData
        requestId = id
        requestPending = true
        timeoutHandler?.removeCallbacksAndMessages(null)
        // The new Handler uses the calling thread's looper, so the timeout fires on that thread.
        timeoutHandler = if (withLocationTimeout) Handler() else null

        if (MapEngine.GOOGLE == provider) {
            if (apiClient != null && apiClient!!.isConnected) {
                startLocationUpdates(requestId, buttonData)
            } else {
                // Connecting defers the work to onConnected. If start() was never called,
                // apiClient is null and nothing happens.
                apiClient?.connect()
            }
        }
    }

    fun start() {
        buildApiClient()
        requestLastLocation()
    }

    override fun onConnected(bundle: Bundle?) {
        // Resumes the request made while the client was still disconnected.
        if (requestPending) {
            startLocationUpdates(requestId, buttonData)
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        AppLogger.logVerbose(TAG, "Connection suspended")
    }

    interface LocationCallback2 {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationError(fallbackAllowed: Boolean)
        fun onLocationResult(id: Int, location: Location?, buttonData: ConfigButtonData?)
    }

    companion object {
        private val TAG = LocationProvider::class.java.simpleName
        /**
         * Starts true, and a failed last-location lookup sets it true again.
         */
        var fallbackAllowed: Boolean = true
    }

    init {
        this.callback = callback
    }
}
