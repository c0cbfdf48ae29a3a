/*
 * Decides whether geofence-based location tracing may run and starts, restarts or stops
 * GeofenceService accordingly. Account and organization settings come from LocationReporter and
 * OrgSettingsRepository2, user switches come from AppPreferences, and permission state comes from
 * LocationReporter.getLocationPermissionStatus. checkLocationTracingForUser either routes the user
 * to LocationTracingExplanationActivity or calls refreshGeofenceService, which funnels into
 * restartGeofenceService. checkAppDisclosure sets the geofenceAllowed flag and may show a
 * full-screen disclosure dialog. The object holds process-wide state, namely two flags, a cached
 * ActivityManager and the current dialog, and all of it is lost when the process ends.
 */
package com.teldetro.mobile.iv.recipient.locationtracing

import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.databinding.LocationDisclosureBinding
import app.location2.LocationReporter
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.LocationTracingSetting
import com.teldetro.mobile.util.EBLibUtils

object LocationTracingController {
        /**
         * Captured once when the object loads; if the application is not set yet it stays null
         * and the start and stop calls that use it are skipped.
         */
        private val appContext: Context? = EBLibUtils.application?.applicationContext
        private val skipExtraKey = "showSkip"
        private val comingFromExplanationKey = "isComingFromLTExplanationActivity"
        /**
         * LocationTracingExplanationActivity passes this as the result code to setResult.
         */
        val resultCode = 100

        /**
         * It is kept only in memory, so after a process restart the explanation screen can be
         * shown once more on Android 10 and later.
         */
        private var explanationShown = false
        private var geofenceAllowed = false
        private var activityManager: ActivityManager? = null
        /**
         * Tracks the disclosure dialog currently in use; its dismiss listener clears it so a later
         * call can show a new one.
         */
        private var dialog: Dialog? = null

        fun stopGeofenceIfBackgroundDenied() {
            // Stop the geofence service once background location permission is no longer granted
            val permissions: Pair<Boolean, Boolean> = LocationReporter.getLocationPermissionStatus(appContext)
            val isForegroundPermitted: Boolean = permissions.first
            val isBackgroundPermissionGranted: Boolean = permissions.second
            // Background location is a separate permission only from Android 10, so on older
            // versions the service is never stopped here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isBackgroundPermissionGranted.not()) {
                appContext?.let {
                    stopGeofenceService(it)
                }
            }
        }

        /**
         * Finds running instances of GeofenceService that are in the foreground and calls
         * stopService once per match; when there is no such instance, nothing is stopped.
         */
        fun stopGeofenceService(context: Context) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val services = manager.getRunningServices(Int.MAX_VALUE)
            if (services != null) {
                val list = ArrayList<ActivityManager.RunningServiceInfo>()
                for (service in services) {
                    if (GeofenceService::class.java.name == service.service.className) {
                        if (service.foreground) {
                            list.add(service)
                        }
                    }
                }
                val stopped = ArrayList<Boolean>(list.size)
                for (ignored in list) {
                    stopped.add(context.stopService(Intent(context, GeofenceService::class.java)))
                }
            }

        }

        /**
         * Resets geofenceAllowed to false first, so every early return leaves it false. The user
         * id comes from the stored alert recipient, or from the first active account when that
         * preference is empty, and the organization setting is looked up through it.
         */
        fun checkAppDisclosure(currentActivity: FragmentActivity, onConfirmListener: (() -> Unit)?) {
            setGeofenceAllowed(false)
            var userId: String? = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
            if (TextUtils.isEmpty(userId)) {
                userId = getCurrentUserId()
            }

            val orgId = userId?.run {
                LocationReporter.getOrganizationId(this)
            }

            val organizationSetting = orgId?.run {
                OrgSettingsRepository2.instance.getOrganizationSetting(orgId)
            }

            // Without an incident zone agency or contact tracing, the safety feature must be enabled
            if (organizationSetting?.incidentZoneAgency == null && !OrgSettingsRepository2.instance.hasDorveVex()) {
                // With no organization setting at all, geofencing is not allowed.
                if (organizationSetting == null) {
                    setGeofenceAllowed(false)
                    return
                }
                val safetySetting = organizationSetting.organizationSafetySetting
                if (safetySetting == null || !safetySetting.enableSafetyFeature) {
                    setGeofenceAllowed(false)
                    return
                }
            }
            // Reached when an incident zone agency exists, when hasDorveVex() is true, or when the
            // safety feature is enabled. For example, agency null, hasDorveVex false and
            // enableSafetyFeature true give true.
            setGeofenceAllowed(true)
            // The dialog is shown only while has_app_disclosure_shown is false, and
            // showAppDisclosureDialog writes that flag itself only below Android 10.
            if (!AppPreferences.getInstance().getBooleanPreference("has_app_disclosure_shown", false)) {
                showAppDisclosureDialog(currentActivity, onConfirmListener)
            }
        }

        /**
         * A null id yields a null setting, which restartGeofenceService treats as no geofences:
         * running instances are stopped and none is started.
         */
        fun refreshGeofenceService(defaultPreviousUserId: String?) {
            val locationTracingSetting = defaultPreviousUserId?.run { LocationReporter.getLocationTracingSetting(defaultPreviousUserId) }
            appContext?.let {
                restartGeofenceService(it, GeofenceService::class.java, locationTracingSetting)
            }
        }

        /**
         * Opens the explanation screen instead of restarting tracing when tracing is wanted and,
         * on Android 10 or later, background location is denied or the explanation has not been
         * shown yet in this process. Tracing is wanted when the location_tracing preference
         * (default true) and the setting's inside-geofence flag are both true. For example, on
         * Android 11 with permission granted, the first call opens the screen and sets the flag,
         * and the next call refreshes the service.
         */
        fun checkLocationTracingForUser(defaultPreviousUserId: String) {
            val locationTracingSetting = LocationReporter.getLocationTracingSetting(defaultPreviousUserId)
            val enableLocationTracingInsideGeofence = locationTracingSetting?.enableLocationTracingInsideGeofence
            val locationTracingKeyPreference = AppPreferences.getInstance().getBooleanPreference("location_tracing", true)
            // Check foreground and background permission
            val permissions: Pair<Boolean, Boolean> = LocationReporter.getLocationPermissionStatus(appContext)
            val isForegroundPermitted: Boolean = permissions.first
            val isBackgroundPermissionGranted: Boolean = permissions.second
            if (locationTracingKeyPreference && enableLocationTracingInsideGeofence == true) {
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isBackgroundPermissionGranted.not()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isExplanationShown().not() )){
                    // The flag is set before launch, so when background permission is granted,
                    // repeated calls in the same process do not open the screen again.
                    setExplanationShown(true)
                    val intent = Intent(appContext, LocationTracingExplanationActivity::class.java)
                    // NEW_TASK is required because the start comes from the application context
                    // rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // This extra makes the screen show its continue button.
                    intent.putExtra(skipExtraKey, true)
                    appContext?.startActivity(intent)
                } else {
                    refreshGeofenceService(defaultPreviousUserId)
                }
            } else {
                // When tracing is not wanted, refreshing still stops any running instance, and
                // restartGeofenceService's own checks keep it from starting again.
                refreshGeofenceService(defaultPreviousUserId)
            }
        }

        /**
         * Shows a full-screen disclosure dialog unless one is already showing. Both buttons
         * dismiss it and then run onConfirmListener, and the secondary button first opens the
         * app's system settings page.
         */
        fun showAppDisclosureDialog(context: Context, onConfirmListener: (() -> Unit)? = null) {
            if (dialog?.isShowing == true) {
                return
            }

            dialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            val current = dialog
            // Clears the field only if it still refers to this dialog, so dismissing an old dialog
            // never drops a newer one.
            current?.setOnDismissListener {
                if (dialog === current) {
                    dialog = null
                }
            }
            (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
                // Dismisses the dialog when the hosting lifecycle owner is destroyed, so the
                // window does not outlive its activity, and unregisters itself.
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        current?.dismiss()
                    }
                }
            })
            val binding = LocationDisclosureBinding.inflate(
                LayoutInflater.from(context)
            )
            dialog?.setContentView(binding.root)

            binding.primaryText.setOnClickListener {
                dialog?.dismiss()
                onConfirmListener?.invoke()
            }

            binding.secondaryText.setOnClickListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val packageUri = Uri.fromParts("package", context.packageName, null)
                intent.setData(packageUri)
                context.startActivity(intent)
                dialog?.dismiss()
                onConfirmListener?.invoke()
            }
            dialog?.show()

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                AppPreferences.getInstance().putBooleanPreference("has_app_disclosure_shown", true)
            }

        }

        /** A pending SOS opens its screen next, so the location disclosure dialog gives way to it. */
        fun onSosRequested() = dismissDialog()

        /**
         * Also reached through onSosRequested; it does nothing when no dialog is tracked.
         */
        fun dismissDialog() {
            dialog?.dismiss()
        }

        /**
         * Always stops running foreground instances first. It then starts GeofenceService again
         * only when the setting lists at least one geofence, the location_tracing preference is
         * true and enableLocationTracingInsideGeofence is true. For example, with two geofences,
         * the preference true and the flag null, the service is stopped and not restarted.
         */
        fun restartGeofenceService(context: Context, serviceClass: Class<*>, locationTracingSetting: LocationTracingSetting?) {
            val geofences: List<*> = locationTracingSetting?.geofences ?: listOf<Any>()
            val locationTracingEnabled : Boolean? = locationTracingSetting?.enableLocationTracingInsideGeofence
            val locationTracingKeyPreference = AppPreferences.getInstance().getBooleanPreference("location_tracing", true)
            activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager?.let { am ->
                val services = am.getRunningServices(Integer.MAX_VALUE)
                services?.let { runningServices ->
                    val matchingServices: MutableList<ActivityManager.RunningServiceInfo> = ArrayList()
                    for (service in runningServices) {
                        // Running services are matched by serviceClass's name, but each match
                        // stops GeofenceService.
                        if (serviceClass.name == service.service.className) {
                            if (service.foreground) {
                                matchingServices.add(service)
                            }
                        }
                    }
                    matchingServices.map {
                        context.stopService(Intent(context, GeofenceService::class.java))
                    }
                }

            }

            if (geofences.isNotEmpty() && locationTracingKeyPreference && locationTracingEnabled == true) {
                // From Android 8.0 a start from the background must use startForegroundService,
                // and GeofenceService.onCreate then calls startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(Intent(context, GeofenceService::class.java))
                } else {
                    context.startService(Intent(context, GeofenceService::class.java))
                }
            }

        }

        /**
         * Returns true only when an incident zone agency exists or hasDorveVex() is true, and the
         * safety feature is not enabled; a missing setting, safety setting or flag counts as not
         * enabled. For example, an agency with a null safety setting gives true, while no agency
         * and hasDorveVex false gives false.
         */
        fun isSafetyFeatureAbsent(): Boolean {
            val userId = getCurrentUserId()

            val orgId = userId?.run {
                LocationReporter.getOrganizationId(userId)
            }

            val organizationSetting = orgId?.run {
                OrgSettingsRepository2.instance.getOrganizationSetting(orgId)
            }


            val absence = if (organizationSetting?.incidentZoneAgency != null || OrgSettingsRepository2.instance.hasDorveVex()) {
                organizationSetting?.organizationSafetySetting?.enableSafetyFeature?.not() ?: true
            } else {
                return false
            }
            return absence
        }

        fun getAppContext(): Context? {
            return appContext
        }

        fun getSkipExtraKey(): String {
            return skipExtraKey
        }

        fun getComingFromExplanationKey(): String {
            return comingFromExplanationKey
        }

        /**
         * Returns the id of the first active account, or an empty string when there is no active
         * account; the non-null assertion throws if that account has no id.
         */
        fun getCurrentUserId(): String {
            val accountList = OrgSettingsRepository2.getInstance().getActiveAccounts()
            val size = accountList.size
            var currentUserId = ""
            if (size > 0) {
                val account = accountList[0]
                currentUserId = account.id!!
            }
            return currentUserId
        }

        fun isExplanationShown(): Boolean {
            return explanationShown
        }

        fun isGeofenceAllowed(): Boolean {
            return geofenceAllowed
        }

        fun setExplanationShown(explanationShown: Boolean) {
            this.explanationShown = explanationShown
        }

        fun setGeofenceAllowed(geofenceAllowed: Boolean) {
            this.geofenceAllowed = geofenceAllowed
        }
    }
