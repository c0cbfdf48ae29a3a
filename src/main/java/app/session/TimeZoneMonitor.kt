/*
 * Restarts the app when the device time zone changes, for as long as the receiver is registered on
 * the given activity. The receiver is created lazily so register and unregister act on one
 * instance. Calling unregister without a prior register makes the platform throw
 * IllegalArgumentException.
 */
package app.session

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import com.teldetro.mobile.iv.recipient.ui.MainActivity

class TimeZoneMonitor(val activity: Activity) {

    private val receiver by lazy { TimeZoneReceiver() }

    fun register() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        activity.registerReceiver(receiver, intentFilter)
    }

    fun unregister() {
        activity.unregisterReceiver(receiver)
    }

    private inner class TimeZoneReceiver : BroadcastReceiver() {
        // Relaunch MainActivity and kill the current process when the time zone changes.
        override fun onReceive(context: Context, intent: Intent) {
            val newIntent = Intent(activity, MainActivity::class.java)
            // CLEAR_TOP reuses an existing MainActivity in the task and removes activities above
            // it; killing the process afterwards discards in-memory state computed under the old
            // zone.
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(newIntent)
            activity.finish()
            Process.killProcess(Process.myPid())
        }
    }
}
