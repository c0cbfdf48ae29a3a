/*
 * Turns a set of runtime permission names into one combined PermissionResult, routing the system
 * prompts through a headless fragment that is found by tag or added on first use. Each name gets
 * an answer observable: an immediate grant for a permission already held, or a subject kept on the
 * fragment. Observable.concat keeps the request order, and toList emits only after every answer
 * observable has completed.
 */
package app.permission

import android.Manifest
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions through a headless [PermissionFragment] added to [activity], and
 * reports the answers as one [PermissionResult].
 */
class PermissionRequester(private val activity: FragmentActivity) {

    /**
     * commitNow attaches the fragment at once, so it can be queried and asked right away; the tag
     * lookup reuses a fragment already on the activity.
     */
    private val fragment: PermissionFragment by lazy {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? PermissionFragment) ?: PermissionFragment().also {
            manager.beginTransaction().add(it, TAG).commitNow()
        }
    }

    fun isGranted(permission: String): Boolean = fragment.isGranted(permission)

    /**
     * Emits one [PermissionResult] once every permission in [permissions] is answered; the ones
     * already granted are not asked again.
     */
    fun request(vararg permissions: String): Observable<PermissionResult> {
        val answers = ArrayList<Observable<Permission>>()
        val toAsk = ArrayList<String>()
        for (permission in permissions) {
            if (fragment.isGranted(permission)) {
                answers.add(Observable.just(Permission(permission, true, false)))
                continue
            }
            // A subject already registered means a prompt is pending, so this request waits on it
            // instead of asking again.
            var subject = fragment.getSubject(permission)
            if (subject == null) {
                subject = PublishSubject.create()
                toAsk.add(permission)
                fragment.registerSubject(permission, subject)
            }
            answers.add(subject)
        }
        if (toAsk.isNotEmpty()) fragment.requestAll(toAsk.toTypedArray())
        return Observable.concat(answers).toList().map { list ->
            val granted = list.all { it.granted }
            val fine = list.firstOrNull { it.name == Manifest.permission.ACCESS_FINE_LOCATION }
            val coarse = list.firstOrNull { it.name == Manifest.permission.ACCESS_COARSE_LOCATION }
            // False unless both location permissions were requested; true only for fine refused
            // and coarse granted.
            val coarseOnly = fine != null && coarse != null && !fine.granted && coarse.granted
            val rationale = list.any { !it.granted && it.shouldShowRequestPermissionRationale }
            PermissionResult(granted, coarseOnly, rationale)
        }.toObservable()
    }

    private companion object {
        const val TAG = "PermissionRequester"
    }
}
