/*
 * Lets the user share the collected logs and shows the id of the last share. The log manager is
 * looked up from AppConfig each time it is read. When that module is missing, the last id shows as
 * blank and the button does nothing. While a share runs, the button is disabled and a spinner is
 * shown; the share's callback restores both and shows the new id.
 */
package com.teldetro.mobile.modules.loggingmodule.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.logging.LayoutIds
import app.logging.LogManager
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import ui.logging.ActivityLoggingBinding

/**
 * Developer options "logging": shares the collected logs and shows the id of the last share.
 */
class LoggingActivity : EBActionBarActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoggingActivity::class.java))
        }
    }

    private lateinit var binding: ActivityLoggingBinding

    /**
     * This is looked up again on every read and is not cached.
     */
    private val logManager: LogManager?
        get() = AppConfig.findModule(LogManager.moduleTag) as? LogManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_logging)
        setupToolbar(binding.appBar.toolbar) { getString(R.string.logging) }
        showLastLogId(logManager?.getLastLogId())
        binding.sendLogsButton.setOnClickListener { sendLogs() }
    }

    private fun sendLogs() {
        val manager = logManager ?: return
        // The button stays disabled until the share's callback runs, so a second tap cannot start
        // another share meanwhile.
        binding.sendLogsButton.isEnabled = false
        binding.sendingLogsProgress.visibility = View.VISIBLE
        manager.share { visibleId ->
            binding.sendingLogsProgress.visibility = View.GONE
            binding.sendLogsButton.isEnabled = true
            // The id from the callback is shown first. When it is null, the manager's stored last
            // id is shown, and the text is empty when that is null too.
            showLastLogId(visibleId ?: manager.getLastLogId())
        }
    }

    private fun showLastLogId(id: String?) {
        binding.lastTagText.text = id ?: ""
    }
}
