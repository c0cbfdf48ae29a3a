/*
 * Holds one constant log tag for the permission package.
 */
package app.permission

internal object PermissionLog {
    const val TAG = "PermissionRequester"
}
