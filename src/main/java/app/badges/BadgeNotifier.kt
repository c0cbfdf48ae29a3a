/*
 * Marks a navigation badge as set and tells listeners over EventBus so they can refresh their red
 * dots and, for some badge types, show a new-feed toast. updateBadge first updates
 * NavBadgeManager. Only when notify is true and the type is MESSAGES, CRISIS_EVENT or INCIDENTS
 * does it post a toast-visibility event, first saving a toast flag for messages or crisis events.
 */
package app.badges

import app.badge.NavBadgeManager
import app.badge.NavBadgeManager.BadgeType
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.greenrobot.eventbus.EventBus

object BadgeNotifier {

    fun updateBadge(badgeType: BadgeType, notify: Boolean) {
        // EBLibUtils.application must already be set, because the !! throws otherwise.
        NavBadgeManager.getInstance(EBLibUtils.application!!).updateBadge(true, badgeType)
        when (badgeType) {
            BadgeType.MESSAGES, BadgeType.CRISIS_EVENT, BadgeType.INCIDENTS -> {
                // post the notify event only when requested
                if (notify) {

                    when (badgeType) {
                        BadgeType.MESSAGES -> EBAppSettings.saveValue(
                            "show_new_messages_toast",
                            true
                        )
                        BadgeType.CRISIS_EVENT -> EBAppSettings.saveValue(
                            "show_new_events_toast",
                            true
                        )
                        else -> {}
                    }

                    EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_UPDATE_FEED_TOAST_VISIBLE, badgeType))

                }
            }
            else -> {}
        }

        // Both red-dot events go out for every badge type, whatever notify is.
        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_UPDATE_RED_DOT, badgeType))
        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_UPDATE_FEED_TAB_RED_DOT, badgeType))
    }

}
