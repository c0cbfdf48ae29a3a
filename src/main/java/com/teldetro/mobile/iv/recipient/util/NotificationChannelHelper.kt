/*
 * Registers a notification channel on Android O and later and returns its id for use when building
 * notifications.
 */
package com.teldetro.mobile.iv.recipient.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi

object NotificationChannelHelper {
@RequiresApi(api = Build.VERSION_CODES.O)
@JvmStatic
fun createNotificationChannel(context: Context, channelId: String, channelName: String): String {


    // With IMPORTANCE_NONE, notifications posted to this channel are not shown to the user.
    val importance = NotificationManager.IMPORTANCE_NONE
    val channel = NotificationChannel(channelId, channelName, importance)
    channel.lightColor = Color.BLUE
    channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Creating a channel whose id already exists doesn't add a second channel.
    service.createNotificationChannel(channel)
    return channelId

}
}
