/*
 * Shows one switch that turns contact tracing on or off, storing the choice in AppPreferences.
 * Turning it on asks DorveVexManager for Bluetooth access, turning it off asks it to refresh
 * tracing state. Activity and permission results are forwarded to DorveVexManager so it can finish
 * those requests. Intent extras can seed the stored preference.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.databinding.ContactTracerSettingsBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences

class ContactTracerSettingsActivity : EBActionBarActivity() {
    private lateinit var binding: ContactTracerSettingsBinding

    private fun setTracingActive(active: Boolean) {
        if (active) {
            DorveVexManager.ensureBluetoothAccess(this)
        } else {
            DorveVexManager.refreshTracingState()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so DorveVexManager can handle the outcome of requests made
        // with this activity.
        DorveVexManager.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets DorveVexManager act on the Bluetooth permission answer requested by
        // ensureBluetoothAccess.
        DorveVexManager
            .handleBluetoothPermissionResult(this, requestCode, permissions, grantResults)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContactTracerSettingsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupToolbar(binding.appBar.toolbar) { getString(R.string.contact_tracer_settings) }

        // Defaults to true when the extra is absent.
        val isDorveVexOn = intent.getBooleanExtra("CONTACT_TRACER", true)
        // The intent value is written only when the override flag is set or no preference is
        // stored yet; e.g. a first launch with no extras stores true.
        if (intent.getBooleanExtra("CONTACT_TRACER_OVERRIDE", false)
            || !AppPreferences.getInstance().hasContactTracer()) {
            AppPreferences.getInstance().setContactTracer(isDorveVexOn)
        }

        val tracingActive = AppPreferences.getInstance().isContactTracer()
        // The switch is set before its listener is attached, so this does not write the preference
        // again; setTracingActive is called once explicitly instead.
        binding.trackerHome.isChecked = tracingActive!!
        setTracingActive(tracingActive)

        binding.trackerHome.setOnCheckedChangeListener {
            _, isChecked ->
            AppPreferences.getInstance().setContactTracer(isChecked)
            setTracingActive(isChecked)
        }
    }

}
