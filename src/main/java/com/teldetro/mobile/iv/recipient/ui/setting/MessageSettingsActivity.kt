/*
 * Two switches that read and write AppPreferences directly. Each switch starts from the stored
 * value, and each change is written immediately, with no separate save step.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.chat.contacts.PlainViewModel
import app.databinding.MessageSettingsActivityBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences

/**
 * Settings "messages" row: whether images are shown and documents downloaded automatically.
 */
class MessageSettingsActivity : EBActionBarActivity() {

    private lateinit var binding: MessageSettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_settings)
        binding.lifecycleOwner = this
        // The binding receives a PlainViewModel and uses this activity as its lifecycle owner.
        binding.setViewModel(ViewModelProviders.of(this)[PlainViewModel::class.java])
        setupToolbar(binding.appBar.toolbar) { getString(R.string.message_setting) }

        val preferences = AppPreferences.getInstance()
        // pushSwitch holds the show-images setting and notifySwitch holds the download-documents
        // setting. The checked states are set before the listeners are attached, so the initial
        // values are not written back.
        binding.pushSwitch.isChecked = preferences.isShowImageAuto
        binding.notifySwitch.isChecked = preferences.isDownloadDocumentAuto
        binding.pushSwitch.setOnCheckedChangeListener { _, isChecked -> preferences.setShowImageAuto(isChecked) }
        binding.notifySwitch.setOnCheckedChangeListener { _, isChecked -> preferences.setDownloadDocumentAuto(isChecked) }
    }
}
