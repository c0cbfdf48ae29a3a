/*
 * Shows one exposure event: its name comes from the launching intent's "message" extra, while its
 * time and organization come from the notification stored in DorveVexManager. The organization id
 * is resolved to a name through OrgSettingsRepository2, and tapping the icon closes the screen.
 */
package com.teldetro.mobile.iv.recipient.ui.message

import android.os.Bundle
import android.view.View
import app.databinding.ExposureEventBinding
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import org.joda.time.DateTime

class ExposureEventActivity : EBActionBarActivity() {
    private lateinit var binding: ExposureEventBinding

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExposureEventBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val exposureNotification = DorveVexManager.getStoredExposureNotification()
        val eventName = intent?.getStringExtra("message")
        // With no stored notification the time is null, and Joda's DateTime treats a null instant
        // as the current time.
        val dateTime = DateTime(exposureNotification?.time)
        val orgId = exposureNotification?.orgId
        val organizationName = if (orgId != null) {
            val settings = OrgSettingsRepository2.instance.getOrganizationSetting(orgId)
            // An organization without settings or a name shows as an empty string, the same as a
            // missing organization id.
            settings?.organizationName ?: ""
        } else ""
        binding.ivIcon.setOnClickListener { v -> onCloseClicked(v) }
        binding.tvAddress.text = organizationName
        // The Joda pattern gives the full month name, the day without padding and the year.
        binding.tvDate.text = getString(R.string.exposure_event_detail_time, dateTime.toString("MMMM d, YYYY"))
        binding.tvEventName.text = eventName
    }
}
