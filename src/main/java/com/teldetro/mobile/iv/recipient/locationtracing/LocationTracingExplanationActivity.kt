/*
 * Screen explaining why location tracing needs background location access;
 * LocationTracingController opens it with a NEW_TASK intent. The settings button sends the user to
 * the app's system settings page. The continue button and the back key instead turn off tracing
 * and its enter and exit messages, and they stop GeofenceService if background permission is still
 * missing. Both paths set a result carrying the coming-from-explanation extra before finishing.
 */
package com.teldetro.mobile.iv.recipient.locationtracing

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.databinding.LocationPermissionBindingBase
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.ScreenUtil

class LocationTracingExplanationActivity : BaseActivity() {
    private lateinit var binding: LocationPermissionBindingBase
    private val packageScheme = "package"
    private val preferences = AppPreferences.getInstance()

    private fun setupViews() {
        ScreenUtil.setSystemBarColor(this@LocationTracingExplanationActivity, R.color.app_bar_bg)
        val activityContext = this
        binding.continueButton.setOnClickListener {
            disableLocationTracing()
            finish()
        }
        binding.settingsButton.setOnClickListener { onSettingsClick(activityContext, it) }
        // From Android 12 users can grant approximate instead of precise location, so a text that
        // mentions precise location is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.descriptionText.text = getString(R.string.location_tracing_explanation_include_precise)
        } else {
            binding.descriptionText.text = getString(R.string.location_tracing_explanation)
        }
    }


    private fun onSettingsClick(activity: LocationTracingExplanationActivity, view: View) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val packageUri = Uri.fromParts(packageScheme, activity.packageName, null)
        intent.setData(packageUri)
        activity.startActivity(intent)
        // The result is set before finish so that it is delivered with the closing activity.
        setActivityResult()
        finish()
    }

    private fun setActivityResult() {
        val intent = Intent()
        val comingFromExplanationKey = LocationTracingController.getComingFromExplanationKey()
        intent.putExtra(comingFromExplanationKey, true)
        setResult(LocationTracingController.resultCode, intent)
    }

    /**
     * Writes false to the three preferences that restartGeofenceService and
     * GeofenceBroadcastReceiver read, so tracing does not restart and enter and exit calls no
     * longer pass true.
     */
    private fun disableLocationTracing() {
        preferences.putBooleanPreference("location_tracing", false)
        preferences.putBooleanPreference("location_enterance_message", false)
        preferences.putBooleanPreference("location_exit_message", false)
        LocationTracingController.stopGeofenceIfBackgroundDenied()
        setActivityResult()
    }

    override fun onBackPressed() {
        disableLocationTracing()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = LocationPermissionBindingBase.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.getRoot())
        val isComingFromLaunchScreen = intent.getBooleanExtra(LocationTracingController.getSkipExtraKey(), false)
        // The continue button is made visible only when the skip extra is true, as
        // LocationTracingController sends it; otherwise it keeps the layout's visibility.
        if (isComingFromLaunchScreen) {
            binding.continueButton.visibility = View.VISIBLE
        }
        setupViews()
    }
}
