/*
 * Keeps the app running as a foreground service. On creation it builds an ongoing, low-priority
 * notification and calls startForeground, first creating a notification channel on Android O and
 * later. It cannot be bound, and a start request only logs a message and asks to be sticky.
 * Creation, start and destruction are all logged through DorveVexManager.log.
 */
package com.teldetro.mobile.iv.recipient.safety

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.util.EBLibUtils

class DorveVexService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        DorveVexManager.log("Creating CT background service")
        // Entering the foreground from onCreate means it happens once per service instance, before
        // any onStartCommand is delivered.
        startForegroundNotification()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String
    {
        // IMPORTANCE_NONE keeps this channel's notifications silent and out of the shade.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        // Returns the id it was given so the caller can pass it straight to the builder.
        return channelId
    }


    private fun startForegroundNotification() {
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel("teldetro_safety_service", "Teldetro Safety Services")
            } else {
                // If earlier version channel ID is not used
                ""
            }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)

        val notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.mipmap.status_bar_icon)
            .setOngoing(true)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setContentTitle(this.getString(R.string.app_name))
            .setContentText(this.getString(R.string.ct_foreground_service_message))
            .setColor(EBLibUtils.application!!.resources.getColor(R.color.color_bl))
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(this.getString(R.string.ct_foreground_service_message))
            )
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

        // From Android 14, startForeground needs an explicit type, and that type must be one the
        // service declares in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            // Both branches use notification id 101, so the same notification is posted on every
            // API level.
            startForeground(101, notification, foregroundServiceType)
        } else {
            startForeground(101, notification)
        }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DorveVexManager.log("CT startCommand intent received")
        // START_STICKY has the system recreate the service after killing it, possibly with a null
        // intent, which this method ignores.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        DorveVexManager.log("Destroying CT background service")
    }
}
