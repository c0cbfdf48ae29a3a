/*
 * Restarts geofence tracing after the device boots, but only when a non-empty "send_alert_to_id"
 * preference is stored; that stored id picks the location tracing setting
 * LocationTracingController uses.
 */
package com.teldetro.mobile.iv.recipient.locationtracing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.teldetro.mobile.iv.recipient.util.AppPreferences

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            val userId = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
            if (TextUtils.isEmpty(userId).not()) {
                LocationTracingController.refreshGeofenceService(userId)
            }
        }
    }
}
