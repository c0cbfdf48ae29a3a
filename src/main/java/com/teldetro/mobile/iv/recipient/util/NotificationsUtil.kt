/*
 * Shows user-facing errors and notifications. showErrorToast picks one message by checking
 * connectivity first, then the exception type. Network-error exceptions also go to
 * ErrorMessages.markInactive with their code. showNotification builds a high-priority,
 * auto-cancelling notification from the application context and creates its channel on Android O
 * and later before posting.
 */
package com.teldetro.mobile.iv.recipient.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import androidx.core.app.NotificationCompat
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.util.EBLibUtils

object NotificationsUtil {
    fun showErrorToast(context: Context, ex: Exception?, accountId: String?) {
        AppLogger.logVerboseWithThrowable("NotificationsUtil", "Toasting for exception: ", ex)
        var errMsg = ""
        // Being offline takes priority, so the exception is ignored when there is no network.
        if (!ConnectivityUtil.isConnected(context)) {
            errMsg = context.resources.getString(R.string.network_not_available_toast)
        } else if (ex != null) {
            if (ex is EBException) {
                // A missing error code is passed as 0; a missing message gives an empty toast
                // text.
                ErrorMessages.markInactive(context, accountId, ex.error?.code ?: 0)
                errMsg = ex.error?.message ?: ""
            } else if (ex is ApiException) {
                ErrorMessages.markInactive(context, accountId, ex.code)
                errMsg = ex.message ?: ""
            } else {
                // Exceptions of other types get a generic message shown at once, without the
                // delay.
                errMsg = context.resources.getString(R.string.service_unavailable)
                UiUtils.showToast(context, errMsg)
                return
            }
            // Handler() binds to the calling thread's Looper, so this path needs a thread with
            // one; the toast appears about 1 ms later.
            Handler().postDelayed({
                UiUtils.showToast(context, errMsg)
            }, 1)
            return
        } else {
            // Reached only when connected and no exception was given.
            errMsg = context.resources.getString(R.string.surprising_problem_occured)
        }
        UiUtils.showToast(context, errMsg)
    }

    fun showNotification(channelId: String, title: String, body: String, style: NotificationCompat.Style? = null, resultPendingIntent: () -> PendingIntent) {
        // EBLibUtils.application must be set, or the !! throws; the resultPendingIntent lambda is
        // invoked once here.
        val builder = NotificationCompat.Builder(EBLibUtils.application!!.applicationContext, channelId)
            .setSmallIcon(R.mipmap.status_bar_icon)
            .setAutoCancel(true)
            .setLargeIcon(BitmapFactory.decodeResource(EBLibUtils.application!!.resources, R.mipmap.launcher_icon))
            .setContentIntent(resultPendingIntent())
            .setContentTitle(title)
            .setContentText(body)
            .setColor(EBLibUtils.application!!.resources.getColor(R.color.color_bl))
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        if (style != null) builder.setStyle(style)
        val notification: Notification = builder.build()
        val notificationManager = EBLibUtils.application!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the title; creating it again with the same id does not
            // make a second channel.
            val channel = NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // The fixed id 0 means each notification posted here replaces the previous one.
        notificationManager.notify(0, notification)
    }
}
