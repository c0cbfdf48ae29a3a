/*
 * Tells the user that a permission is needed and offers a button that opens this app's system
 * settings page. The settings button and the back button both call SafetyManager.stopSafety(true)
 * before the screen closes, so the safety feature does not keep running after the user leaves this
 * explanation.
 */
package com.teldetro.mobile.iv.recipient.ui.safety

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import app.databinding.PermissionBindingBase

import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.util.ScreenUtil

import org.greenrobot.eventbus.EventBus

class GarteRoExplanationActivity : BaseActivity() {
    private lateinit var binding: PermissionBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PermissionBindingBase.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
    }

    private fun setupListeners() {
        ScreenUtil.setSystemBarColor(this, R.color.app_bar_bg)
        // Uri.fromParts builds a package: URI for this app, which tells the details-settings
        // screen which app to show.
        binding.settingsButton.setOnClickListener { view: View? ->
            val intent =
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                ).setData(Uri.fromParts("package", packageName, null))
            startActivity(intent)
            SafetyManager.stopSafety(true)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        SafetyManager.stopSafety(true)
        super.onBackPressed()
    }

    companion object {
        private val TAG = GarteRoExplanationActivity::class.java.simpleName
    }
}
