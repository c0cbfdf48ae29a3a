package app.logging

import android.util.Log
import pa.a_2

class LogcatTree : a_2.b_2() {
    override fun l(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only warnings and errors reach logcat, and both are written at error level.
        if (priority == Log.WARN || priority == Log.ERROR) {
            Log.e(tag, message)
        }
    }
}
