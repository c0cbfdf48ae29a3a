/*
 * Restarts the app's UI when the system time zone changes. While the watcher is registered, the
 * receiver starts MainActivity, finishes the watching activity and ends the process. unregister
 * must follow register on the same activity.
 */
package app.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Process
import com.teldetro.mobile.iv.recipient.ui.MainActivity

class TimeZoneWatcher(val activity: Activity) {
    /**
     * Lazy, so register and unregister use one receiver instance.
     */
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
        // Relaunches MainActivity, then kills the current process
        override fun onReceive(context: Context, intent: Intent) {
            val i = Intent(activity, MainActivity::class.java)
            // CLEAR_TOP removes activities above an existing MainActivity in the task.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(i)
            activity.finish()
            // Ending the process after startActivity drops all of this process's in-memory state.
            Process.killProcess(Process.myPid())
        }
    }
}
