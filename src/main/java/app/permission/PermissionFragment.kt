package app.permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

/**
 * [PermissionFragment] handles the interaction with the [Activity].
 *
 */
internal class PermissionFragment : Fragment() {

    /**
     * Keyed by permission name, so registering a name again replaces the earlier subject, which
     * then never receives a result.
     */
    private val subjectMap = HashMap<String, PublishSubject<Permission>>()
    private val logTag get() = PermissionLog.TAG

    private var logging = false

    /**
     * Checks whether [permission] is being observed.
     *
     * @param permission the permission to check.
     *
     * @return [Boolean].
     *
     */
    fun isPending(permission: String): Boolean = subjectMap.containsKey(permission)

    /**
     * Retrieves the subject registered for [permission].
     *
     * @param permission the permission to get.
     *
     * @return the subject, or `null` if none is registered.
     *
     */
    fun getSubject(permission: String): PublishSubject<Permission>? = subjectMap[permission]

    /**
     * Checks whether [permission] is granted.
     *
     * @param permission the permission to check.
     *
     * @return [Boolean].
     *
     */
    fun isGranted(permission: String): Boolean = activity?.run {
        // Throws when detached rather than reporting false.
        checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    } ?: throw IllegalStateException("This fragment must be attached to an activity.")

    /**
     * Checks whether [permission] has been revoked by policy.
     *
     * @param permission the permission to check.
     *
     * @return [Boolean].
     *
     */
    fun isRevokedByPolicy(permission: String): Boolean = activity?.run {
        packageManager.isPermissionRevokedByPolicy(permission, activity?.packageName ?: "")
    } ?: throw IllegalStateException("This fragment must be attached to an activity.")

    /**
     * Logs the message if [PermissionFragment.logging] is `true`.
     *
     * @param message the message.
     *
     */
    internal fun log(message: String?) {
        if (logging) {
            Log.d(logTag, message ?: "")
        }
    }

    /**
     * Handles the callback data.
     *
     * @param permissions the [Array] of permissions.
     * @param grantResults the [Array] of results linked to the permissions.
     * @param shouldShowRequestPermissionRationale the [Array] of values returned from
     * [Fragment.shouldShowRequestPermissionRationale], linked to [permissions].
     *
     */
    internal fun onPermissionsResult(
        permissions: Array<out String>,
        grantResults: IntArray,
        shouldShowRequestPermissionRationale: BooleanArray
    ) {
        val size = permissions.size

        for (i in 0 until size) {
            log("onRequestPermissionsResult ${permissions[i]}")

            val subject = subjectMap[permissions[i]]

            // An unregistered name ends the whole loop, so later entries in the same result stay
            // pending.
            if (subject == null) {
                // Shouldn't happen but just in case, ignore the request.
                Log.e(logTag, "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.")
                return
            }

            // Removed before emitting, so isPending is already false when subscribers react and a
            // new request can register again.
            subjectMap.remove(permissions[i])

            val granted: Boolean = grantResults[i] == PackageManager.PERMISSION_GRANTED
            // The three arrays are read at the same index and must share length and order.
            subject.onNext(Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]))
            // Each subject gets exactly one value, then completes.
            subject.onComplete()
        }
    }

    /**
     * Request all [permissions].
     *
     * @param permissions the permissions to request.
     *
     */
    fun requestAll(permissions: Array<String>) = requestPermissions(permissions, permissionRequestCode)


    /**
     * Register the [subject] with [permission].
     *
     * @param permission the permission to register.
     * @param subject the subject to register.
     *
     */
    fun registerSubject(permission: String, subject: PublishSubject<Permission>) {
        subjectMap[permission] = subject
    }

    /**
     * @see [Fragment.onCreate]
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment and its subjects across configuration changes, so a result arriving
        // after recreation still finds them.
        retainInstance = true
    }

    /**
     * @see [PermissionFragment.onPermissionsResult]
     *
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results with other request codes do not belong to this fragment.
        if (requestCode != permissionRequestCode) return

        // Read after the user has answered, so each flag reflects the dialog's outcome.
        val shouldShowRequestPermissionRationale = BooleanArray(permissions.size).run {
            for (i in indices) {
                this[i] = shouldShowRequestPermissionRationale(permissions[i])
            }

            this
        }

        onPermissionsResult(permissions, grantResults, shouldShowRequestPermissionRationale)
    }

    companion object {

        /**
         * Permission request code for [Fragment.requestPermissions].
         *
         */
        private const val permissionRequestCode = 42
    }
}
