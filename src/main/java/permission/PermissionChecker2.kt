/*
 * Checks whether every permission in a set is granted and, when one is not, can launch
 * PermissionActivity with the set passed under the extra "permissions". setPermissions must be
 * called first with at least one name, or the check throws. checkPermissions is checkAndRequest
 * with request left at true.
 */
package permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.teldetro.mobile.iv.recipient.util.permission.PermissionActivity

class PermissionChecker2(private val context: Context) {

    private var permissions: Array<out String>? = null


    fun checkPermissions(): Boolean {
        return checkAndRequest()
    }

    /**
     * Pass false to get only the granted result without opening PermissionActivity.
     */
    fun checkAndRequest(request: Boolean = true): Boolean {
        return if (allGranted()) {
            true
        } else {
            if (request) {
                val intent = Intent(context, PermissionActivity::class.java)
                intent.putExtra("permissions", this.permissions)
                // NEW_TASK allows the activity to be started from a context that is not an
                // Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }

            false
        }
    }

    private fun allGranted(): Boolean {
        val p = permissions
        // A set that was never given or is empty throws NullPointerException instead of counting
        // as granted.
        return if (p.isNullOrEmpty()) {
            throw NullPointerException("you must setPermission() on Permission")
        } else {
            for (permission in p) {
                // The first denied permission ends the loop with false. For example, with two
                // permissions where the second is denied, the result is false.
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
            true
        }
    }

    fun setPermissions(vararg permissions: String): PermissionChecker2 {
        this.permissions = arrayOf(*permissions)
        return this
    }
}
