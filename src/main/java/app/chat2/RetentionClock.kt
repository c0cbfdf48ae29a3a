/*
 * Keeps a settable retention period, 90 days by default, and reports the cutoff instant before
 * which data falls outside it.
 */
package app.chat2

import java.util.Calendar
import java.util.concurrent.TimeUnit

object RetentionClock {
    private var retentionMillis : Long = TimeUnit.DAYS.toMillis(90)
    // Current time minus the retention period, in 100-nanosecond ticks
    fun getElapsedTicks():Long {
        val cal = Calendar.getInstance()
        val diff = cal.timeInMillis - retentionMillis
        return TimeUnit.MILLISECONDS.toMicros(diff)*10
    }
    fun getCoarseElapsedTicks():Long {
        // Ticks are microseconds times 10, so dividing by 10000 gives back the cutoff in whole
        // milliseconds.
        return getElapsedTicks()/10000
    }
    fun setRetentionMillis(millis:Long) {
        retentionMillis = millis
    }
}
