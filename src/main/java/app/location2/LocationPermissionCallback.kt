/*
 * Receives LocationPermissionFragment's result: access granted or access denied.
 */
package app.location2

interface LocationPermissionCallback {

  fun onPermissionGranted()

  fun onPermissionDenied()
}
