/*
 * Sends named events, with optional string parameters, to App Center Analytics, but only when
 * AppConfig reports the production environment. In any other environment nothing is tracked or
 * logged. Each sent event is also written to the Android log at info level. logger and log are
 * aliases that reach the same companion and logEvent.
 */
package app.analytics

import android.util.Log
import app.network.AppConfig
import app.network.ServerEnvironments
import com.microsoft.appcenter.analytics.Analytics

open class AppCenterLogger {

    companion object {

        /** The logger itself, for callers that reach it as AppCenterLogger.logger. */
        @JvmStatic
        val logger: Companion
            get() = this

        @JvmStatic
        fun log(eventName: String) = logEvent(eventName)

        @JvmStatic
        fun logEvent(eventName: String) {
            if (AppConfig.environmentDetail === ServerEnvironments.Environment2.PROD) {
                Log.i("Appcenter logs ",  eventName)
                Analytics.trackEvent(eventName)
            }
        }

        @JvmStatic
        fun logCustomEvent(customEvent: CustomEvent) {
            if (AppConfig.environmentDetail === ServerEnvironments.Environment2.PROD) {
                Log.i("Appcenter logsa ",  customEvent.params.toString())
                Analytics.trackEvent(customEvent.eventName, customEvent.params)
            }
        }

    }
}
