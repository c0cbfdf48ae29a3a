/*
 * Runs a settings screen for location tracing with three switches that mirror state streams from a
 * LocationTracingViewModel and write changes back to it. Turning tracing on or off goes through
 * requestLocationTracing. That method either opens the explanation screen when background location
 * permission is still needed, or passes straight to toggleGeofenceService, which starts or stops
 * GeofenceService. When the explanation screen returns, onActivityResult calls updateSwitchState,
 * which reads the permissions again and reapplies the result. View model subscriptions run on the
 * main thread and are held in one CompositeDisposable that is cleared with the view.
 */
package app.chat.contacts

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProviders
import app.databinding.FragmentLocationTracingSettingsBinding
import app.drawable.ProgressFragment
import app.location2.LocationReporter
import com.teldetro.mobile.iv.recipient.locationtracing.GeofenceService
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingExplanationActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.util.EBLibUtils

class LocationTracingFragment : ProgressFragment() {
    companion object {
        @JvmField
        val TAG = LocationTracingFragment::class.java.simpleName
    }

    private lateinit var binding: FragmentLocationTracingSettingsBinding
    /**
     * clear() rather than dispose() keeps this container usable, so a recreated view can add new
     * subscriptions to it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private lateinit var viewModel: LocationTracingViewModel

    private fun startLocationService() {
        // startForegroundService needs API 26 or later, and toggleGeofenceService only reaches
        // this method from its O-or-later branch.
        activity?.startForegroundService(Intent(activity, GeofenceService::class.java))
    }

    private fun onGeofenceToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // Both message switches can only be changed while tracing is on.
        binding.secondSwitch.isEnabled = isChecked
        binding.firstSwitch.isEnabled = isChecked
        viewModel.setLocationTracingEnabled(isChecked)
        activity?.let { requestLocationTracing(it, isChecked, GeofenceService::class.java) }
    }

    private fun onEnabledToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setEntranceMessageEnabled(isChecked)
    }

    private fun onAlertToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setExitMessageEnabled(isChecked)
    }

    fun updateSwitchState() {
        // Only the second component of the permission status, background location, is used here.
        val (_, hasBgLocPerm) = LocationReporter.getLocationPermissionStatus(activity)
        var isChecked = true
        // From API 29 (Q) on, tracing is forced off without background permission. Setting
        // thirdSwitch fires onGeofenceToggled whenever its checked state changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !hasBgLocPerm) {
            isChecked = false
            binding.thirdSwitch.isChecked = false
        } else {
            binding.thirdSwitch.isChecked = true
        }
        binding.secondSwitch.isEnabled = isChecked
        binding.firstSwitch.isEnabled = isChecked
        viewModel.setLocationTracingEnabled(isChecked)
        // The service is only started or stopped once basic location permission has been granted.
        if (LocationReporter.hasLocationPermission(EBLibUtils.application!!)) {
            activity?.let { requestLocationTracing(it, isChecked, GeofenceService::class.java) }
        }
    }

    fun requestLocationTracing(context: Context, enable: Boolean, serviceClass: Class<*>) {
        val sendAlertToId = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
        // A null id skips the lookup, so insideGeofence is null and the explanation branch cannot
        // be taken.
        val setting = if (sendAlertToId != null) LocationReporter.getLocationTracingSetting(sendAlertToId) else null
        val insideGeofence = setting?.enableLocationTracingInsideGeofence
        val (_, hasBgLocPerm) = LocationReporter.getLocationPermissionStatus(context)
        val needsBackgroundPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasBgLocPerm
        // Background location is still missing: explain it first, the result decides how to go on
        if (enable && insideGeofence == true && needsBackgroundPermission) {
            val intent = Intent(context, LocationTracingExplanationActivity::class.java)
            val helper = LocationTracingController
            intent.putExtra(helper.getSkipExtraKey(), false)
            // The result comes back to onActivityResult with helper.resultCode as its request
            // code. toggleGeofenceService is not reached until then.
            startActivityForResult(intent, helper.resultCode)
            return
        }
        toggleGeofenceService(context, enable, serviceClass)
    }

    fun toggleGeofenceService(context: Context, enable: Boolean, serviceClass: Class<*>) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isRunning = false
        // Whether the service runs is decided by matching its class name against every service the
        // ActivityManager reports.
        for (info in activityManager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == info.service.className) {
                isRunning = true
            }
        }
        // insideGeofence stays false when the id is null or empty, or when no setting is found. In
        // that case the service is never started, but it can still be stopped.
        var insideGeofence = false
        val sendAlertToId = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
        if (!TextUtils.isEmpty(sendAlertToId)) {
            val setting = if (sendAlertToId != null) LocationReporter.getLocationTracingSetting(sendAlertToId) else null
            if (setting != null) {
                insideGeofence = setting.enableLocationTracingInsideGeofence
            }
        }
        // Running and disabled stops the service. Not running, enabled and inside the geofence
        // starts it. Every other combination, such as running and enabled, does nothing.
        if (isRunning && !enable) {
            activity?.stopService(Intent(activity, GeofenceService::class.java))
        } else if (!isRunning && enable && insideGeofence) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The start is posted, so it runs after the current callback has finished.
                Handler().post { startLocationService() }
            } else {
                activity?.startService(Intent(activity, GeofenceService::class.java))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it survives the view being recreated.
        viewModel = ViewModelProviders.of(this).get(LocationTracingViewModel::class.java)
        // Each pushed value sets a switch, and that fires the listener registered in onCreateView
        // when the state changes, which writes the value back to the view model.
        disposables.add(viewModel.entranceMessageSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    binding.firstSwitch.isChecked = value
                })

        disposables.add(viewModel.exitMessageAvailableSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    binding.middleRelativeLayout.visibility = if (value) View.VISIBLE else View.GONE
                })

        disposables.add(viewModel.exitMessageSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    binding.secondSwitch.isChecked = value
                })

        disposables.add(viewModel.locationTracingSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    binding.thirdSwitch.isChecked = value
                })

    }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
       super.onActivityResult(requestCode, resultCode, data)
       val helper = LocationTracingController
       // Results with other request codes are only passed to super.
       if (requestCode == helper.resultCode) {
           // Only a return from the explanation screen re-evaluates the switches. Any other result
           // leaves them as they are.
           if (data?.getBooleanExtra(helper.getComingFromExplanationKey(), false) == true) {
               updateSwitchState()
           }
       }
   }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLocationTracingSettingsBinding.inflate(inflater, container, false)
        // These listeners are in place before onActivityCreated subscribes, so the first values
        // pushed by the view model already reach them.
        binding.thirdSwitch.setOnCheckedChangeListener(this::onGeofenceToggled)
        binding.firstSwitch.setOnCheckedChangeListener(this::onEnabledToggled)
        binding.secondSwitch.setOnCheckedChangeListener(this::onAlertToggled)
        val currentAccount = LocationReporter.getSendAlertAccount()
        // Without an account the title keeps whatever text the layout defines.
        if (currentAccount != null) {
            binding.titleText.text = currentAccount.orgnizationName
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are made again for each new view in onActivityCreated.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any subscriptions still held are cleared here as well.
        disposables.clear()
    }
}
