/*
 * Keeps one shared list of the FragmentActivity instances that have been created and not yet
 * destroyed, so other code can read them or finish them all at once. Every callback other than
 * creation and destruction does nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.LinkedList

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            activities.add(activity)
        }
    }


    companion object {

        /**
         * Shared by every tracker instance and holds only FragmentActivity subclasses; a plain
         * Activity is never recorded.
         */
        private val activities: MutableList<FragmentActivity> = LinkedList()

        /**
         * Returns the live list itself, so callers see later additions and removals.
         */
        fun getActivities(): List<FragmentActivity> {
            return activities
        }

        @JvmStatic
        fun finishAllActivities() {
            // finish() only requests finishing; each entry leaves the list later, when
            // onActivityDestroyed runs for it.
            for (it in activities) {
                it.finish()
            }
        }
    }
}
