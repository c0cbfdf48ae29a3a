/*
 * Keeps geofence alerts and periodic location updates running through Google Play services.
 * buildGoogleApiClient connects a client. When it connects, onConnected reads the last location,
 * requests updates and calls loadGeofences. loadGeofences reads the geofences of the organization
 * whose account is stored under send_alert_to_id, removes the fences registered before and
 * registers the new ones, with transitions delivered to GeofenceBroadcastReceiver.
 * onEnteredGeofence and onExitedGeofence share a counter of fences the device is inside, which
 * decides both the entry and exit notifications and whether location updates are passed on to a
 * LocationAlertSender.
 */
package app.locationalert

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.locationtracing.GeofenceBroadcastReceiver
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Geofencing
import com.teldetro.mobile.model.LocationTracingSetting
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

import app.account.AccountRepository
import app.location2.LocationPermissionManager
import logging.Logger
import app.model.OrgSettingsRepository2

/**
 * As an object, one instance is both the client's connection listener and the location listener,
 * so every field below is shared process-wide state.
 */
object GeofenceManager : LocationListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        ResultCallback<Status> {

    /**
     * True while the device is inside at least one fence, and only then are location updates
     * forwarded to geofenceHandler.
     */
    private var geofenceActive: Boolean = false
    private var lastLocation: Location? = null
    /**
     * This runs once, on first access to the object, and throws unless EBLibUtils.application is
     * set by then.
     */
    private val appContext: Context = EBLibUtils.application!!.applicationContext
    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private val updateInterval = 10 * 60 * 1000   // Update location every 10 minutes
    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private val fastestInterval = 10 * 60 * 1000 // Update location every 10 minutes
    /**
     * Provides the entry point to the Fused Location Provider API.
     */
    lateinit var googleApiClient: GoogleApiClient
    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    lateinit var locationRequest: LocationRequest
    /**
     * Every PendingIntent is built with this code and the same receiver intent, so a fresh one
     * matches the earlier registration, which is what lets removeGeofences find fences added
     * before.
     */
    private val pendingIntentRequestCode = 0

    private val TAG = GeofenceManager::class.java.simpleName
    /**
     * Number of fences the device is currently inside. For example, two overlapping fences entered
     * give 2, and one exit gives 1.
     */
    private var geofenceCounter: Int = 0

    /**
     * Nothing is registered when permission is missing, and no result is observed.
     */
    private fun addGeofences(geofencingRequest: GeofencingRequest) {
        if (checkLocationPermission()) {
            LocationServices.getGeofencingClient(appContext).addGeofences(geofencingRequest, createGeofencePendingIntent())
        }
    }

    /**
     * From Android S on, coarse or fine location passes. On older versions only fine location
     * does.
     */
    private fun checkLocationPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val context = appContext
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            return ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun createGeofencePendingIntent(): PendingIntent {
        Logger.e("createGeofencePendingIntent")

        val intent = Intent(appContext, GeofenceBroadcastReceiver::class.java)
        // Play services fill geofence events into this intent, so from Android S it must be
        // mutable.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

        return PendingIntent.getBroadcast(appContext, pendingIntentRequestCode,
                intent, flags)
    }

    /**
     * Reads the last known location, logs it and starts location updates.
     */
    private fun updateLastLocation() {
        if (checkLocationPermission()) {
            // Null when no location is known yet. The log then shows "null".
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
            Logger.e(TAG, "Long: " + lastLocation?.longitude + " Lat: " + lastLocation?.latitude)
            startLocationUpdates()
        }

    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private fun startLocationUpdates() {
        // The final argument to {@code requestLocationUpdates()} is a LocationListener.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(updateInterval.toLong())
                .setFastestInterval(fastestInterval.toLong())
        // A disconnected client would reject the request, so it is skipped then.
        if (checkLocationPermission() && googleApiClient.isConnected)
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient, locationRequest, this)
    }


    /**
     * Builds the Google API client and connects it.
     */
    @Synchronized
    fun buildGoogleApiClient() {

        // Each call replaces the previous client, which is stopped first so that its location
        // updates end with it.
        if (::googleApiClient.isInitialized) stopTracking()
        // Connection results arrive later through onConnected or onConnectionFailed on this
        // object.
        googleApiClient = GoogleApiClient.Builder(appContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        googleApiClient.connect()
    }

    /**
     * Delegates to geofenceHandler and leaves the registered fences and counters unchanged.
     */
    fun clearGeofenceCache() {
        GeofenceManager.geofenceHandler.dispose()
    }


    /**
     * Texts for the entry and exit notifications, taken from the settings by loadGeofences.
     */
    private var enteringMessage = ""
    private var exitingMessage = ""
    /**
     * Adds a circular geofence to the pending list.
     *
     * */

    private val pendingGeofences: ArrayList<Geofence> = ArrayList<Geofence>()
    /**
     * Only collects the fence; nothing is sent to Play services until startGeofenceMonitoring.
     */
    fun addCircularGeofence(radius: Float, latitude: Double, longitude: Double, geofenceID: String) {

        // Each fence reports both entry and exit, never expires, and allows one second of delay.
        pendingGeofences.add(
            Geofence.Builder()
                .setRequestId(geofenceID)
                .setCircularRegion(latitude, longitude, radius)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setNotificationResponsiveness(1000)
                .build()
        )
    }
    /**
     * With an initial trigger of enter, a fence the device is already inside reports an entry when
     * it is registered.
     */
    fun startGeofenceMonitoring(geofences: ArrayList<Geofence>) {
        val geofenceRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofences)
            .build()

        addGeofences(geofenceRequest)
    }

    /**
     * Receives location updates while geofenceActive is true and is emptied by clearGeofenceCache.
     */
    private val geofenceHandler = LocationAlertSender()
    fun onEnteredGeofence(showAlert: Boolean) {
        geofenceActive = true
        // Only the first of overlapping entries notifies: going from 0 to 1 alerts, from 1 to 2
        // stays silent. The entry alert has no setting check like the exit alert.
        geofenceCounter++
        if (showAlert && geofenceCounter == 1) {
            sendNotification(enteringMessage)
        }
    }

    /**
     * Going from 1 to 0 raises the exit alert if it is enabled, but going from 2 to 1 keeps the
     * device active and stays silent.
     */
    fun onExitedGeofence(showAlert: Boolean) {
        geofenceCounter--
        // The device stays active while it is still inside another geofence.
        geofenceActive = geofenceCounter > 0
        if (isExitAlertEnabled && showAlert) {
            if (geofenceCounter == 0) {
                sendNotification(exitingMessage)
            }
        }
    }

    private var geofences: List<Geofencing>? = null

    /**
     * Can be run again to reload. The counter is reset because the fences are removed and
     * registered anew, and initial entry triggers rebuild it.
     */
    fun loadGeofences() {
        Logger.e("getGeofence called")
        geofenceActive = false
        geofenceCounter = 0
        // Null or empty geofences clear the list. The messages then keep the values from any
        // previous load.
        val setting = getLocationTracingSetting()
        if (!setting?.geofences.isNullOrEmpty()) {
            geofences = setting?.geofences!!
            enteringMessage = setting?.enteringGeofenceMessage?.message.toString()
            exitingMessage = setting?.exitingGeofenceMessage?.message.toString()
        } else geofences = null
        pendingGeofences.clear()
        // Fences registered by an earlier load, which Play services keep, are removed first.
        LocationServices.getGeofencingClient(appContext).removeGeofences(createGeofencePendingIntent())
        if (geofences != null && geofences?.isNotEmpty() == true) {
            for (i in 0 until geofences!!.size) {
                // The center's y is the latitude and x the longitude. Ids are index based
                // ("geofence0", "geofence1", ...). A geofence missing its circle, radius or center
                // is skipped.
                addCircularGeofence(
                    geofences!![i].circle?.radius?.toFloat() ?: continue,
                    geofences!![i].circle?.center?.y ?: continue,
                    geofences!![i].circle?.center?.x ?: continue,
                    "geofence$i"
                )
            }
            // A request without geofences is refused, so none is made when all were skipped.
            if (pendingGeofences.isNotEmpty()) startGeofenceMonitoring(pendingGeofences)
        }
    }

    /**
     * Follows the stored account id to its organization and returns null when the account or
     * organization setting is missing.
     */
    fun getLocationTracingSetting(): LocationTracingSetting? {
        val sendAlertToId = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
        val account = AccountRepository.getInstance().getAccountById(sendAlertToId!!)
        return account?.orgnizationId?.let {
            OrgSettingsRepository2.instance
                .getOrganizationSetting(it)?.locationTracingSetting
        }
    }

    /**
     * Location updates are started before the geofences are loaded.
     */
    override fun onConnected(bundle: Bundle?) {
        updateLastLocation()
        loadGeofences()
    }

    override fun onConnectionSuspended(i: Int) {}

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onResult(status: Status) {

    }

    /**
     * Each update is kept and logged. It is forwarded only while inside a fence.
     */
    override fun onLocationChanged(location: Location) {
        lastLocation = location
        Logger.e(TAG, "Long: " + lastLocation?.longitude + " Lat: " + lastLocation?.latitude + " Time: " + lastLocation?.time)

        if (geofenceActive) {
            lastLocation?.let {
                geofenceHandler.onLocationChanged(appContext, it)
            }
        }
        // Settings are read again on every update. A missing setting or a disabled flag asks
        // LocationPermissionManager to stop tracking.
        val setting = getLocationTracingSetting()
        if (setting == null || !setting.enableLocationTracingInsideGeofence) LocationPermissionManager.getInstance()
            .stopLocationTracking(appContext)
    }

    fun getContext(): Context = appContext

    /**
     * A fixed id of 103 makes each alert replace the previous one rather than stack.
     */
    fun sendNotification(msg: String) {
        val NOTIFICATION_ID = 103
        val notificationManager: NotificationManager =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder: NotificationCompat.Builder
        // From Android O a channel is required. Creating one that already exists leaves its
        // user-chosen settings unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "geofence_enter_exit",
                    appContext.getString(R.string.geofence_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            builder = NotificationCompat.Builder(appContext, "geofence_enter_exit")
        } else {
            // Before Android O, priority is set on the builder itself, since there are no
            // channels.
            builder = NotificationCompat.Builder(appContext)
            builder.priority = Notification.PRIORITY_HIGH
        }

        val contentIntent: PendingIntent

        val notificationIntent = Intent(appContext, MainActivity::class.java)
        // Tapping the alert opens MainActivity. The intent is immutable because nothing fills it
        // in.
        contentIntent = PendingIntent
            .getActivity(
                appContext, 0, notificationIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )

        // The later setDefaults call replaces the first, so lights and sound are the defaults in
        // effect.
        builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.status_bar_icon)
            .setContentTitle("Beaconly")
            .setContentText(msg)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(msg)
            )
            .setDefaults(
                Notification.DEFAULT_LIGHTS or
                        Notification.DEFAULT_SOUND
            )
            .setContentIntent(contentIntent)
            .setContentInfo("Info")
            .setColor(EBLibUtils.application!!.resources.getColor(R.color.color_bl))
        val notification = builder.build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Needs buildGoogleApiClient to have run first, as reading the lateinit client earlier throws.
     * When the client is not connected, nothing is removed.
     */
    fun stopTracking() {
        if (googleApiClient != null && googleApiClient.isConnected) {
            // Fences are removed before the client disconnects, so no more transitions arrive for
            // them.
            LocationServices.getGeofencingClient(appContext).removeGeofences(createGeofencePendingIntent())
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this)
            googleApiClient.disconnect()
        }
    }

    /**
     * Computed on each read, so a settings change takes effect at the next exit without reloading
     * fences.
     */
    val isExitAlertEnabled: Boolean
        get() {
            val sendAlertToId = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
            val account = AccountRepository.getInstance().getAccountById(sendAlertToId!!)
            val setting = account?.orgnizationId?.let { OrgSettingsRepository2.instance.getOrganizationSetting(it) }
            // No account, no organization setting or no exiting message leaves the exit alert off.
            return setting?.locationTracingSetting?.exitingGeofenceMessage?.enabled == true
        }
}
