/*
 * Logs a "FeedFilter_Closed" custom event through the inherited logger, and only while AppConfig
 * points at the production environment. trackFilterClosed turns a FeedFilterEvent's time, priority
 * level and accounts into three string parameters, then logs them together in a single event.
 */
package analytics

import com.teldetro.mobile.iv.recipient.ui.local.feedfilter.FeedFilterEvent
import com.teldetro.mobile.iv.recipient.ui.local.feedfilter.FeedFilterView
import app.network.AppConfig
import app.network.ServerEnvironments
import app.analytics.AppCenterLogger
import app.analytics.CustomEvent

class FeedFilterAnalytics : AppCenterLogger() {
    companion object {
        fun trackFilterClosed(filterEvent: FeedFilterEvent) {
            if (AppConfig.environment == ServerEnvironments.Environment2.PROD) {
                    // String concatenation means a null time is sent as the text "null" instead of
                    // failing.
                    val sTimeCondition = "" + filterEvent.time

                    // P1 is reported as "High" and P2 as "Low"; any level not listed here falls
                    // through to "None".
                    val sPriorityCondition = when (filterEvent.levelType) {
                        FeedFilterEvent.LevelType.ALL -> "All"
                        FeedFilterEvent.LevelType.P1 -> "High"
                        FeedFilterEvent.LevelType.P2 -> "Low"
                        else -> "None"
                    }

                    val accounts = filterEvent.accounts
                    // With the public account as the only entry this gives "Public", and alongside
                    // others (e.g. [public, X], size 2) "Combination". Without it the result is
                    // "Private", and a null or empty list gives "None".
                    val sSourceCondition: String =
                        if (accounts != null && accounts.isNotEmpty()) {
                            if (accounts.indexOf(FeedFilterView.getPublicAccount()) != -1) {
                                if (accounts.size > 1) "Combination" else "Public"
                            } else "Private"
                        } else "None"

                    logger.logCustomEvent(
                        CustomEvent("FeedFilter_Closed")
                            .addParam("FeedFilter_TimeCondition", sTimeCondition)
                            .addParam("FeedFilter_PriorityCondition", sPriorityCondition)
                            .addParam("FeedFilter_SourceCondition", sSourceCondition)
                    )
                }

        }
    }
}
