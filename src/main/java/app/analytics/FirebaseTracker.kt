package app.analytics

import android.os.Bundle
import android.util.Log
import app.network.AppConfig
import app.network.ServerEnvironments
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Class to track Firebase Events
 */
class FirebaseTracker {
    companion object {

        /**
         * Evaluated once when the class is initialized, not on each call.
         */
        val analytics = Firebase.analytics
        val notificationIdKey = "notification_id"
        val orgIdKey = "org_id"

        /**
         * Only PROD sends to Firebase; every other environment writes the event name and bundle to
         * the log instead. bundle may be null.
         */
        fun logEvent(event: String, bundle: Bundle?) {
            if (AppConfig.environmentDetail === ServerEnvironments.Environment2.PROD) {
                analytics.logEvent(event, bundle)
            } else {
                Log.i(FirebaseTracker::class.java.simpleName, "${event}_$bundle")
            }
        }

        /**
         * Each listed event sends one parameter read from map under idKey. Notification events
         * send it as notification_id and org events as org_id. A missing id is put as null. Events
         * not listed in either set are dropped without logging.
         */
        @JvmStatic
        fun logEvent(event: String, map: Map<String, String?>) {
            when (event) {
                in AnalyticsEvents.notificationEvents -> {
                    val notificationId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(notificationIdKey, notificationId)
                    logEvent(event, params)
                }

                // Org events carry the same id as notification events, but under orgIdKey instead
                // of notificationIdKey.
                in AnalyticsEvents.orgEvents -> {
                    val orgId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(orgIdKey, orgId)
                    logEvent(event, params)
                }
            }
        }
    }
}
