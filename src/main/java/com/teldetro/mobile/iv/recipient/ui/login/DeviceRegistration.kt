/*
 * Handles a deep link whose URI query carries the registration values and passes them on to
 * AccountSettingsActivity, all inside onCreate. The activity shows nothing lasting. It inflates
 * its layout, reads the link, starts the settings screen and finishes in the same call.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.databinding.DeviceRegistrationBinding
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import com.teldetro.mobile.model.Account

class DeviceRegistration : BaseActivity() {
    private lateinit var preferences: UserPreferences
    private lateinit var binding: DeviceRegistrationBinding

    private var orgId: String? = null
    private var contactId: String? = null
    private var time: String? = null
    private var key: String? = null
    private var region: Account.Region? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so that the light theme is already in effect
        // when the activity inflates its views.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        super.onCreate(savedInstanceState)

        binding = DeviceRegistrationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarBinding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }

        preferences = UserPreferences.instance
        val uri = intent.data
        if (uri == null) {
            // The null check below skips the forwarding in this case. The finish() call at the end
            // still runs.
            finishAndRemoveTask()
        }
        if (uri != null) {
            orgId = uri.getQueryParameter("orgId")
            contactId = uri.getQueryParameter("contactId")
            time = uri.getQueryParameter("time")
            key = uri.getQueryParameter("key")
            // Only the exact string "EU" selects the EU region. A missing value, "eu" or any other
            // text falls back to US.
            region = if ("EU" == uri.getQueryParameter("serverRegion")) Account.Region.EU else Account.Region.US
            PasscodeManager.dismissShowActivity()
            val accountSettingIntent = Intent(this, AccountSettingsActivity::class.java).apply {
                putExtra("orgId", orgId)
                putExtra("contactId", contactId)
                putExtra("time", time)
                putExtra("key", key)
                putExtra("region", region)
                // The "from" extra tells AccountSettingsActivity that the values came from this
                // link rather than from another screen.
                putExtra("from", "PrivateDeviceRegistration")
            }
            startActivity(accountSettingIntent)
        }
        // This runs whether or not a URI arrived, so this activity never stays on the back stack.
        finish()

    }

    companion object {
        private val TAG = DeviceRegistration::class.java.simpleName
    }
}
