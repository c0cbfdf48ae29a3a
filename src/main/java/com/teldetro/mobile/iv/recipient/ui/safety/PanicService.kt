/*
 * Runs a foreground service for the length of a panic session. onCreate shows an ongoing
 * low-priority notification, then queues message 105 on PanicSessionController's shared handler so
 * that it fires after timeoutMillis. onDestroy builds a new PanicSessionController and calls
 * stopPanic. Removing the app's task calls stopSelf, which leads to onDestroy and therefore to
 * stopPanic. onStartCommand returns START_NOT_STICKY, so the system does not recreate the service
 * after killing it.
 */
package com.teldetro.mobile.iv.recipient.ui.safety

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.PanicSessionController
import com.teldetro.mobile.iv.recipient.util.NotificationChannelHelper
import com.teldetro.mobile.util.EBLibUtils

class PanicService : Service() {

    /**
     * Read when the service object is constructed; the !! throws if EBLibUtils.application has not
     * been set by then.
     */
    private val appContext: Context? = EBLibUtils.application!!.applicationContext
    private val channelId = "panic_service"
    private val channelName = "Panic Service"

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        showForegroundNotification()
        // schedule the panic timeout message
        PanicSessionController.handler.sendEmptyMessageDelayed(105,
            PanicSessionController.timeoutMillis)
    }

    override fun onDestroy() {
        super.onDestroy()
        val panicSessionController = PanicSessionController(this)
        panicSessionController.stopPanic()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    private fun showForegroundNotification() {
        val notificationId = 103
        var notificationChannelId = ""
        // Notification channels exist only from API 26; older versions do not use the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelId =
                NotificationChannelHelper.createNotificationChannel(
                    appContext!!,
                    channelId,
                    channelName,
                )
        }

        val notificationBuilder =
            NotificationCompat.Builder(this, notificationChannelId)
                .setOngoing(true)
                    .setSmallIcon(R.mipmap.status_bar_icon)
                    .setOngoing(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.panic_foreground_service_message))
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            getString(R.string.panic_foreground_service_message),
                        ),
                    ).setPriority(NotificationCompat.PRIORITY_LOW)
                    .setColor(
                            EBLibUtils.application!!.resources.getColor(R.color.color_bl),
                )

        // build the notification and start in the foreground
        val notification = notificationBuilder.build()
        // From API 34, startForeground must be given a foreground service type, and the camera
        // type is passed here; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                notificationId, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA,
            )
        } else {
            startForeground(notificationId, notification)
        }
    }
}
