/*
 * Timber tree forwarding only warning and error messages to Logcat, both written at error level.
 */
package app.logging

import android.util.Log
import timber.log.Timber

class LogcatTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.WARN || priority == Log.ERROR) {
            Log.e(tag, message)
        }
    }
}
