package com.teldetro.mobile.iv.recipient.util

import android.content.Context
import android.os.Vibrator
import androidx.fragment.app.FragmentActivity
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.device.DeviceUtils
import app.drawable.ToastUtils

object PlatformChecks {

    private val TAG = PlatformChecks::class.java.simpleName

    /**
     * Checks both the location service and the location permission.
     * In case either of them is unavailable, location tracking is stopped.
     *
     * @param context - android context
     * @return true if both checks pass otherwise return false
     */
    @JvmStatic
    fun checkServices(context: Context): Boolean {
        // Location service is checked before permission, so when both are missing only the
        // services-off handler runs.
        if (!DeviceUtils.isLocationEnabled(context)) {
            stopTrackingOnServicesOff(context)
            return false
        } else if (!DeviceUtils.hasLocationPermission(context)) {
            stopTrackingOnLocationOff(context)
            return false
        }
        return true
    }

    /**
     * Check if google play services present on the device
     *
     * @param activity - fragment activity to proceed error dialog
     * @return true if google play services are good to go
     */
    @JvmStatic
    fun checkGooglePlayServices(activity: FragmentActivity?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        var status: Int? = null
        if (activity != null) {
            status = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        }
        // A null activity counts as unavailable and shows the unsupported toast.
        return if (status == null || status != ConnectionResult.SUCCESS) {
            if (status != null && googleApiAvailability.isUserResolvableError(status)) {
                if (activity != null) {
                    // The dialog lets the user resolve the error. This method still returns false,
                    // so callers must check again afterwards.
                    val errorDialog = googleApiAvailability.getErrorDialog(activity, status, 9000)
                    errorDialog?.show()
                }
            } else {
                ToastUtils.showResourceToast(activity, R.string.common_google_play_services_unsupported_text)
            }
            false
        } else {
            true
        }
    }

    /**
     * Stops geofence tracking when the location permission is missing
     *
     * @param context Android Context
     */
    private fun stopTrackingOnLocationOff(context: Context) {
        // Only stops geofencing when it is allowed, so calling this repeatedly is harmless.
        if (LocationTracingController.isGeofenceAllowed()) {
            LocationTracingController.stopGeofenceService(context)
        }
    }

    /**
     * Stops geofence tracking when the location service is off
     *
     * @param context Android Context
     */
    private fun stopTrackingOnServicesOff(context: Context) {
        if (LocationTracingController.isGeofenceAllowed()) {
            LocationTracingController.stopGeofenceService(context)
        }
    }

    /**
     * Vibrates once with the given pattern
     *
     * @param context Android Context
     * @param pattern vibration pattern
     */
    @JvmStatic
    fun vibrate(context: Context, pattern: LongArray?) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(pattern, -1)
    }
}
