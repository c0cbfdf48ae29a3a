/*
 * Foreground service that keeps geofence tracking alive while location tracing is on. onCreate
 * sets up GeofenceManager's Google API client and then promotes the service to the foreground with
 * an ongoing low-priority notification, which a service started through startForegroundService
 * must do promptly. onDestroy stops tracking and clears GeofenceManager's geofence cache, and
 * LocationTracingController starts and stops the service.
 */
package com.teldetro.mobile.iv.recipient.locationtracing

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.locationalert.GeofenceManager
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.util.NotificationChannelHelper
import com.teldetro.mobile.util.EBLibUtils

class GeofenceService : Service() {
    private val appContext: Context?

    init {
        // This is resolved at construction; the non-null assertion throws if
        // EBLibUtils.application has not been set before the system instantiates the service.
        appContext = EBLibUtils.application!!.applicationContext
    }

    private fun startForegroundNotification() {
        var channelId = ""
        // Notification channels exist only from Android 8.0, so the channel is created only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = NotificationChannelHelper.createNotificationChannel(
                appContext!!,
                "location_tracing_service",
                "Location Tracing Services"
            )
        }
        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.mipmap.status_bar_icon)
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.lt_geofence_foreground_service_message))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(getString(R.string.lt_geofence_foreground_service_message))
            )
            .setPriority(Notification.PRIORITY_LOW)
            .setColor(EBLibUtils.application!!.resources.getColor(R.color.color_bl))
            .build()
        // From Android 14 startForeground must name a foreground service type, here location;
        // earlier versions use the two-argument form with the same notification id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                102,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(102, notification)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        GeofenceManager.buildGoogleApiClient()
        startForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        GeofenceManager.stopTracking()
        GeofenceManager.clearGeofenceCache()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then rebuilds the client and the notification.
        return START_STICKY
    }
}
