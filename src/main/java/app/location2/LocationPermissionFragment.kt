package app.location2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.databinding.PermissionDialogBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.util.EBLibUtils

/**
 * type sets the dialog texts and what counts as access. STANDARD needs the location setting on.
 * CONTACT_TRACER needs a location permission.
 */
class LocationPermissionFragment(private val type: LocationMode = LocationMode.STANDARD) : Fragment() {

  companion object {
    @JvmField
    val TAG: String = LocationPermissionFragment::class.java.simpleName
  }

  var callback: LocationPermissionCallback? = null

  private fun notifyDenied() {
    callback?.onPermissionDenied()
  }

  private fun notifyGranted() {
    callback?.onPermissionGranted()
  }

  private val messageResId: Int
    get() = when (type) {
      LocationMode.STANDARD -> R.string.go_to_settings_prompt
      LocationMode.CONTACT_TRACER -> R.string.contact_tracer_dialog_message
    }

  private val titleResId: Int
    get() = when (type) {
      LocationMode.STANDARD -> R.string.allow_access_location_prompt
      LocationMode.CONTACT_TRACER -> R.string.contact_tracer_dialog_title
    }

  private val isRequirementMet: Boolean
    get() = when (type) {
      LocationMode.STANDARD -> LocationReporter.isLocationEnabled()
      // EBLibUtils.application must be set before this is read, or the !! throws.
      LocationMode.CONTACT_TRACER -> LocationReporter.hasLocationPermission(EBLibUtils.application!!)
    }

  /**
   * Fine and coarse are always requested. Background location is added only on Q.
   */
  private val requiredPermissions: Array<String>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // Request precise and coarse location only on Android 11+
      arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else {
      arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

  /**
   * True if either fine or coarse is held.
   */
  private val hasAnyLocationPermission: Boolean
    get() {
      val fineLocation = ContextCompat.checkSelfPermission(EBLibUtils.application!!, Manifest.permission.ACCESS_FINE_LOCATION)
      val coarseLocation = ContextCompat.checkSelfPermission(EBLibUtils.application!!, Manifest.permission.ACCESS_COARSE_LOCATION)

      // At least one of the location permissions must be granted
      return fineLocation == PackageManager.PERMISSION_GRANTED || coarseLocation == PackageManager.PERMISSION_GRANTED
    }

  private fun openLocationSettings() {
    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
    // 43 must match the check in onActivityResult.
    startActivityForResult(intent, 43)
  }

  fun requestLocationAccess() {
    if (isRequirementMet) {
      // Location requirement is already met, return
      notifyGranted()
      return
    }

    val activity: Activity? = activity
    // With no live activity there is nothing to show the dialog on, so this counts as a denial.
    if (activity == null || activity.isFinishing) {
      notifyDenied()
      return
    }

    val dialog = AlertDialog.Builder(activity)
      .create()
    val dialogBinding = PermissionDialogBinding.inflate(layoutInflater)

    dialogBinding.tvMessage.setText(messageResId)
    dialogBinding.tvTitle.setText(titleResId)

    dialogBinding.tvAllow.setText(R.string.settings)
    // The allow view acts as the settings button. In CONTACT_TRACER mode with a permission already
    // held, it only dismisses, and no callback is sent from this click.
    dialogBinding.tvAllow.setOnClickListener {
      if (type == LocationMode.STANDARD) {
        openLocationSettings()
      } else if (type == LocationMode.CONTACT_TRACER) {
        val hasPermission = hasAnyLocationPermission
        if (!hasPermission) {
          // No location permission granted yet, so ask the system for it
          requestPermissions(requiredPermissions, 103)
        }
      }
      dialog.dismiss()
    }

    // tvNot acts as the decline button.
    dialogBinding.tvNot.setOnClickListener {
      dialog.dismiss()
      notifyDenied()
    }

    dialog.setView(dialogBinding.root)
    // Back or an outside tap is reported as a denial.
    dialog.setOnCancelListener {
      it.dismiss()
      notifyDenied()
    }

    dialog.show()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 43) {
      // User has returned from the location settings screen
      if (LocationReporter.isLocationEnabled()) {
        // Requirement has been met, notify the listeners
        notifyGranted()
      } else {
        // User has not enabled the location setting, return the request back
        notifyDenied()
      }
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int,
                                          permissions: Array<String>,
                                          grantResults: IntArray) {
    // 103 is the code used by the settings button's permission request. Other codes go to the
    // superclass. Only CONTACT_TRACER mode reports here. An empty grantResults is reported as
    // denied.
    if (requestCode == 103) {
      // User has returned from permission popup
      if (type == LocationMode.CONTACT_TRACER) {
        val hasAllGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (hasAllGranted) {
          // User has granted all requested permissions
          notifyGranted()
        } else {
          // User denied one or more of the requested permissions
          notifyDenied()
        }
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  enum class LocationMode {
    STANDARD, CONTACT_TRACER
  }
}
