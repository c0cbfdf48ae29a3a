/*
 * Shows a switch for whether the user's location is public, an account list and a tracing
 * fragment, all backed by LocationSettingsViewModel. setupViews reads the stored AppSetting on a
 * blocking call and wires the switch to the view model. Turning the switch on first asks for
 * location permission. tracingSubject then shows or hides the content layout, and that
 * subscription lives in a CompositeDisposable that is cleared in onDestroy.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.chat.contacts.AccountAdapter
import app.chat.contacts.LocationSettingsViewModel
import app.chat.contacts.LocationTracingFragment
import app.databinding.ActivityLocationSettingsBinding2
import app.location2.LocationPermissionFragment
import app.location2.LocationPermissionManager
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.AppSetting
import com.teldetro.mobile.util.EBActionBarUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class LocationSettingsActivity : EBActionBarActivity() {

    private lateinit var viewModel: LocationSettingsViewModel
    private lateinit var binding: ActivityLocationSettingsBinding2
    private val disposables = CompositeDisposable()
    private lateinit var locationTracingSettingFragment: LocationTracingFragment

    private fun setupViews() {
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) { getString(R.string.location_settings) }

        val titleColor = ContextCompat.getColor(this, R.color.color_signup_title)
        val backgroundColor = Color.WHITE
        EBActionBarUtils.setActionBarColors(
            this, binding.appBar.toolbar, titleColor, backgroundColor
        )

        // If no setting is found, the switch keeps its layout state and gets no listener, so
        // toggling it saves nothing.
        val setting = UiUtils.executeBlocking { viewModel.getDao().findSettings() }.component1()
        if (setting != null) {
            // apply the stored setting to the switch
            binding.toggleSwitch.isChecked = setting.isLocationSettingsPublic
            // The listener is attached after isChecked is set, so applying the stored value does
            // not trigger handleCheckedChange.
            binding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                handleCheckedChange(setting, buttonView, isChecked)
            }
        }
        binding.recyclerView.adapter = AccountAdapter(
            this, viewModel, viewModel.getAccounts()
        )
    }

    private fun handleCheckedChange(
        setting: AppSetting,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Turning it on saves nothing until permission is granted. A denial sets the switch back
        // to off, and that change fires this listener again with isChecked false, which then calls
        // updatePublicSetting(setting, false).
        if (isChecked) {
            // try to enable location
            LocationPermissionManager.getInstance().requestLocationPermission(
                this, LocationPermissionFragment.LocationMode.STANDARD,
                object : LocationPermissionManager.PermissionCallback {
                    override fun onGranted() {
                        viewModel.updatePublicSettingAlt(setting, isChecked)
                    }

                    override fun onDenied() {
                        buttonView.isChecked = false
                    }
                }
            )
        } else {
            // disable for sure
            viewModel.updatePublicSetting(setting, isChecked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LocationSettingsViewModel::class.java)
        binding = ActivityLocationSettingsBinding2.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)
        // setupViews reads viewModel and binding, so both must be assigned before this call.
        setupViews()
        viewModel.loadPrivateOrgs()

        locationTracingSettingFragment = LocationTracingFragment()
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container, locationTracingSettingFragment
        ).commit()

        // Each true emission shows the content layout and each false one hides it (GONE). Errors
        // are only printed, and they end the subscription.
        viewModel.tracingSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.contentLayout.visibility = if (it!!) View.VISIBLE else View.GONE },
                { it.printStackTrace() }
            )
            .addTo(disposables)
    }

    override fun onDestroy() {
        // Clearing the disposables stops the subscription from touching the binding after the
        // activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the activity directly and returns false. Every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return false
    }
}
