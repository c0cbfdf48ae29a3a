package app.notify

import android.content.Context
import android.content.Intent
import app.device.DeviceUtils
import app.session.TabFragmentManager
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.PlatformChecks

/**
 * Push handler for triggering a Safe Corridor check-in from a notification.
 *
 * Behavior:
 * - Checks if the incoming message's action equals "garteRoCheckIn"
 * - Vibrates the device and triggers device feedback
 * - If the selected tab is not 4 and [SafetyManager.alertShown] is set:
 *   - Launches a new [ConfigButtonActivity]
 *   - Passes required extras (accountId, origin information)
 *   - Launches the activity in a new task
 */
class GarteRoPush(
    context: Context,
    channelId: String,
    silent: Boolean
) : BasePushHandler(context, channelId, silent) {

    private val expectedAction = "garteRoCheckIn"

    override fun handleData(data: Map<String, String>) {
        // A missing "action" key gives null, which never equals the expected action, so the push
        // is dropped.
        if (!data["action"].equals(expectedAction)) {
            return
        }

        // Vibrate pattern
        PlatformChecks.vibrate(
            context,
            longArrayOf(0, 1000, 100, 200, 100, 300, 500, 1000)
        )

        // Vibration and ringtone run even when no activity is launched below.
        DeviceUtils.playRingtone(context, null)

        // The activity opens only when tab 4 is not selected and an alert is shown; otherwise only
        // the feedback above happens.
        if (TabFragmentManager.selectedTab != 4) {
            if (SafetyManager.alertShown) {
                val intent = Intent(
                    context,
                    ConfigButtonActivity::class.java
                ).apply {
                    putExtra("accountId", AppPreferences.getInstance().sendAlertToId)
                    putExtra("from", "safe_corridor_notification")
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                context.startActivity(intent)
            }
        }
    }
}
