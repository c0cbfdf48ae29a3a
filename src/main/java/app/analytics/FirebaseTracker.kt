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
        fun logEvent2(event: String, bundle: Bundle?) {
            if (AppConfig.environmentDetail === ServerEnvironments.Environment2.PROD) {
                analytics.logEvent(event, bundle)
            } else {
                Log.i(FirebaseTracker::class.java.simpleName, "${event}_$bundle")
            }
        }

        /**
         * Each listed event sends one parameter read from map under idKey. Notification events
         * send it as notification_id and org events as org_id. A missing id is put as null. Events
         * not listed in any branch are dropped without logging.
         */
        fun logMappedEvent(event: String, map: Map<String, String>) {
            when (event) {
                // when compares strings with equals, so an event must match one of these returned
                // names exactly; the first matching branch wins.
                AnalyticsEvents.notificationEvent1(), AnalyticsEvents.notificationEvent2(), AnalyticsEvents.notificationEvent3() -> {
                    val notificationId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(notificationIdKey, notificationId)
                    logEvent2(event, params)
                }

                AnalyticsEvents.notificationEvent4(), AnalyticsEvents.notificationEvent5(), AnalyticsEvents.notificationEvent6(), AnalyticsEvents.notificationEvent7() -> {
                    val notificationId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(notificationIdKey, notificationId)
                    logEvent2(event, params)
                }

                // Org events carry the same id as notification events, but under orgIdKey instead
                // of notificationIdKey.
                AnalyticsEvents.orgEvent1(), AnalyticsEvents.orgEvent2(), AnalyticsEvents.orgEvent3(), AnalyticsEvents.orgEvent4() -> {
                    val orgId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(orgIdKey, orgId)
                    logEvent2(event, params)
                }

                AnalyticsEvents.orgEvent5(), AnalyticsEvents.orgEvent6(), AnalyticsEvents.orgEvent7(), AnalyticsEvents.orgEvent8(),
                AnalyticsEvents.orgEvent9(), AnalyticsEvents.orgEvent10(), AnalyticsEvents.orgEvent11(), AnalyticsEvents.orgEvent12() -> {
                    val orgId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(orgIdKey, orgId)
                    logEvent2(event, params)
                }

                AnalyticsEvents.orgEvent13(), AnalyticsEvents.orgEvent14(), AnalyticsEvents.orgEvent15(), AnalyticsEvents.orgEvent16(),
                AnalyticsEvents.orgEvent17(), AnalyticsEvents.orgEvent18(), AnalyticsEvents.orgEvent19() -> {
                    val orgId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(orgIdKey, orgId)
                    logEvent2(event, params)
                }

                AnalyticsEvents.orgEvent20(), AnalyticsEvents.orgEvent21(), AnalyticsEvents.orgEvent22(),
                AnalyticsEvents.orgEvent23(), AnalyticsEvents.orgEvent24(), AnalyticsEvents.orgEvent25(),
                AnalyticsEvents.orgEvent26(), AnalyticsEvents.orgEvent27() -> {
                    val orgId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(orgIdKey, orgId)
                    logEvent2(event, params)
                }

                AnalyticsEvents.orgEvent28(), AnalyticsEvents.orgEvent29(), AnalyticsEvents.orgEvent30(), AnalyticsEvents.orgEvent31(),
                AnalyticsEvents.orgEvent32(), AnalyticsEvents.orgEvent33(), AnalyticsEvents.orgEvent34(),
                AnalyticsEvents.orgEvent35() -> {
                    val orgId = map[AnalyticsEvents.idKey()]
                    val params = Bundle()
                    params.putString(orgIdKey, orgId)
                    logEvent2(event, params)
                }
            }
        }
    }
}
