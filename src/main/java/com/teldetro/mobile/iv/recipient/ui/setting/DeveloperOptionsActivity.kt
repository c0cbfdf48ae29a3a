/*
 * Developer settings screen: it shows the current server environment and lets a developer toggle
 * debug options, open debug screens and clear data. The two toggles save right away through the
 * view model. The environment choice and custom host are only applied by a save, which runs
 * deleteAccounts with this activity as the result listener. When onReceiveResult sees that command
 * finish, it resets settings, applies either the chosen environment or environment 2, closes every
 * activity, clears the session and restarts the process at SplashActivity. The custom-host
 * dialog's binding is kept so that save can still read what was typed after the dialog closes.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import app.lifecycle.ActivityTracker
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import app.api.config.ApiConfig
import app.api.config.TaskStatus
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.PermissionStore
import com.teldetro.mobile.model.AppSetting
import com.teldetro.mobile.modules.loggingmodule.view.LoggingActivity
import com.teldetro.mobile.util.EBAppSettings
import com.jakewharton.processphoenix.ProcessPhoenix
import app.network.AppConfig
import app.network.ServerEnvironments
import app.databinding.CustomHostDialogBinding
import app.databinding.DeveloperOptionsBinding
import app.res.DraleRelModule
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.chat.contacts.DebugSettingsViewModel

/**
 * Receives background task progress through onReceiveResult, and one onClick handles every button
 * on the screen by switching on the view id.
 */
class DeveloperOptionsActivity : EBActionBarActivity(),
    EBResultReceiver.Listener,
    View.OnClickListener {

    private lateinit var binding: DeveloperOptionsBinding
    /**
     * Set each time the custom-host dialog is shown and read again at save time, so it holds the
     * most recently shown dialog's fields.
     */
    private var dialogBinding: CustomHostDialogBinding? = null

    private lateinit var viewModel: DebugSettingsViewModel
    /**
     * Every Rx subscription made here is added to this and cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created in onCreate before refreshUi, and must exist before saveSettings can pass it to
     * deleteAccounts.
     */
    private lateinit var resultReceiver: EBResultReceiver

    /**
     * Called by both the save menu item and the clear-all-cache row. Nothing is applied here; the
     * real work happens in onReceiveResult when the delete_accounts task reports FINISHED.
     */
    private fun saveSettings() {
        viewModel.deleteAccounts(resultReceiver)
    }

    private fun refreshUi() {
        val version = viewModel.appVersion
        // Entry 7 is the custom host, whose address is kept in the app settings
        if (version == 7) {
            val scheme = EBAppSettings.getValue("scheme", "https")
            val host = EBAppSettings.getValue("host", "")
            binding.tvEnvironment.text = scheme + "://" + host
        } else {
            binding.tvEnvironment.text = viewModel.environmentName(version)
        }
        binding.cbAutomationTest.isChecked = viewModel.debugEnabled

        // The stored AppSetting loads asynchronously, and the two checkboxes are filled in on the
        // main thread once it arrives.
        viewModel
            .loadAppSetting()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleSettingUpdate,
                this::handleSettingLoadError).addTo(disposables)

        binding.cbGeolocationLog.setOnCheckedChangeListener(this::onGeoLocationLogToggled)
        binding.cbForceDirectorySync.setOnCheckedChangeListener(this::onForceDirectorySyncToggled)

        binding.clearCtData.setOnClickListener(this)
        binding.layoutClearAllCache.setOnClickListener(this)
        binding.layoutEnvironment.setOnClickListener(this)
        binding.loggingButton.setOnClickListener(this)
        binding.viewCtLogs.setOnClickListener(this)
        binding.testExposures.setOnClickListener(this)
        binding.viewInfectedKeys.setOnClickListener(this)
        binding.wipeSmButton.setOnClickListener(this)

        binding.wipeSmButton.isVisible = true
        // The exposure-test entry is hidden only in the PROD environment; the other debug entries
        // always show.
        binding.testExposures.isVisible = AppConfig.environment != ServerEnvironments.Environment2.PROD
        binding.viewCtLogs.isVisible = true
        binding.viewInfectedKeys.isVisible = true
    }

    private fun handleSettingUpdate(setting: AppSetting?) {
        // A null setting leaves both boxes unchecked.
        binding.cbGeolocationLog.isChecked = setting != null && setting.isEnableGeoLocationLog
        binding.cbForceDirectorySync.isChecked = setting != null && setting.isEnableForceDirectorySync
    }

    private fun handleSettingLoadError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Unlike the environment choice, this toggle is saved at once and does not wait for the save
     * action.
     */
    private fun onGeoLocationLogToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel
            .setGeoLocationLog(isChecked)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleGeoLocationResult, this::handleGeoLocationError)
            .addTo(disposables)
    }

    private fun handleGeoLocationResult(result: Int) {}

    private fun handleGeoLocationError(throwable: Throwable) {
        throwable.printStackTrace()
        // The listener is detached before the box is flipped back, so the revert does not start
        // another setGeoLocationLog call. For example, checking the box and then failing leaves it
        // unchecked again.
        binding.cbGeolocationLog.setOnCheckedChangeListener(null)
        binding.cbGeolocationLog.isChecked = !binding.cbGeolocationLog.isChecked
        binding.cbGeolocationLog.setOnCheckedChangeListener(this::onGeoLocationLogToggled)
        Toast.makeText(this, throwable.localizedMessage ?: throwable.toString(), Toast.LENGTH_SHORT).show()
    }

    private fun onForceDirectorySyncToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel
            .setForceDirectorySync(isChecked)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleDirectorySyncResult, this::handleDirectorySyncError)
            .addTo(disposables)
    }

    private fun handleDirectorySyncResult(result: Int) {}

    /**
     * Failures are only logged here, so the directory-sync checkbox keeps the user's new state,
     * unlike the geolocation toggle.
     */
    private fun handleDirectorySyncError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onClearCtDataConfirmed(dialog: DialogInterface, which: Int) {
        DorveVexManager.setTracingEnabled(true)
        dialog.dismiss()
    }

    private fun onClearCtDataCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * which is the position in viewModel.environmentNames. It is only recorded as the selection
     * here and takes effect on save.
     */
    private fun onEnvironmentSelected(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        viewModel.selectEnvironment(which)

        // Position 7 asks for a custom host; the label is set only after that dialog's OK.
        if (which == 7) {
            showCustomHostDialog()
        } else {
            binding.tvEnvironment.text = viewModel.environmentName(which)
        }
    }

    private fun onEnvironmentCancelled(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Passed as the completion callback to refreshChatData, so the confirmation appears after the
     * chat data refresh reports back.
     */
    private fun onWipeSmConfirmed() {
        showDatabaseClearedDialog()
    }

    private fun showCustomHostDialog() {
        // A new binding replaces any earlier one, so save reads only this dialog's inputs.
        dialogBinding = CustomHostDialogBinding.inflate(layoutInflater)

        AlertDialog.Builder(this)
            .setView(dialogBinding?.root)
            .setTitle(resources.getString(R.string.custom_host))
            .setPositiveButton(android.R.string.ok, this::onCustomHostConfirmed)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun onCustomHostConfirmed(dialog: DialogInterface, which: Int) {
        val scheme = dialogBinding?.firstInput?.text.toString().trim()
        val host = dialogBinding?.secondInput?.text.toString().trim()
        val endpoint = "$scheme://$host"

        binding.tvEnvironment.text = endpoint
    }

    private fun showDatabaseClearedDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.database_cleared)
            .setMessage(R.string.incident_chat_module_cleared)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.clear_ct_data -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.clear_ct_data)
                    .setMessage(R.string.clear_ct_data_message)
                    .setPositiveButton(R.string.yes, this::onClearCtDataConfirmed)
                    .setNegativeButton(R.string.no, this::onClearCtDataCancelled)
                    .show()
            }

            R.id.layout_clear_all_cache -> {
                // This flag makes the FINISHED branch of onReceiveResult switch to environment 2
                // instead of applying the chosen environment and options.
                viewModel.clearCacheOnSave = true
                saveSettings()
            }

            R.id.layout_environment -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.switch_environment_title)
                    .setItems(viewModel.environmentNames, this::onEnvironmentSelected)
                    .setNegativeButton(android.R.string.cancel, this::onEnvironmentCancelled)
                    .show()
            }

            R.id.logging_button -> {
                LoggingActivity.start(this)
            }

            R.id.wipe_sm_button -> {
                (AppConfig.findModule("DraleRelModule") as DraleRelModule).refreshChatData(this, this::onWipeSmConfirmed)
            }

            R.id.test_exposures -> {
                val intent = Intent(this, DorveVexExposureTestActivity::class.java)
                startActivity(intent)
            }

            R.id.view_ct_logs -> {
                val intent = Intent(this, DorveVexLogsActivity::class.java)
                startActivity(intent)
            }

            R.id.view_infected_keys -> {
                val intent = Intent(this, DorveVexKeysActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The view model and binding must exist before refreshUi reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this)[DebugSettingsViewModel::class.java]
        binding = DeveloperOptionsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val toolbar = binding.toolbarBinding.toolbar
        setupToolbar(toolbar) { getString(R.string.developer_options_title) }

        // Handler() binds to the looper of the thread running onCreate, the main thread, so
        // results come back on the UI thread.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver.setListener(this)
        refreshUi()
    }

    override fun onDestroy() {
        // Clearing before super stops pending Rx callbacks from touching the binding after the
        // screen is gone.
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_developer_options, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save menu item starts the same delete-then-apply flow as the clear-all-cache row,
        // but without the clear-cache flag.
        return if (item.itemId == R.id.save) {
            saveSettings()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * resultCode is an index mapped to a TaskStatus. Results for any command other than
     * delete_accounts are ignored.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        val status = TaskStatus.fromIndex(resultCode)

        if ("delete_accounts" == resultData.getString("command")) {
            when (status) {
                TaskStatus.RUNNING -> showProgressDialog(R.string.loading)
                TaskStatus.FINISHED -> {
                    dismissDialog()
                    viewModel.resetSettings()
                    PermissionStore.getPrefsProvider().clear()

                    if (viewModel.clearCacheOnSave) {
                        // In clear-cache mode the chosen environment, logging, mock flag and
                        // custom host are all skipped.
                        ApiConfig.setEnvironment(2)
                    } else {
                        ApiConfig.setEnvironment(viewModel.selectedEnvironment)
                        viewModel.setLoggingEnabled(true)
                        // This stores the environment just applied to ApiConfig, not the raw
                        // selection index.
                        viewModel.setPreferredVersion(ApiConfig.environment)
                        viewModel.setMockEnabled(binding.cbAutomationTest.isChecked)
                        // For the custom host, the third input's portal host is saved along with
                        // the scheme and host, all read from the last dialog shown.
                        if (viewModel.selectedEnvironment == 7) {
                            EBAppSettings.saveValue("scheme", dialogBinding?.firstInput?.text.toString().trim())
                            EBAppSettings.saveValue("host", dialogBinding?.secondInput?.text.toString().trim())
                            EBAppSettings.saveValue("portal_host", dialogBinding?.thirdInput?.text.toString().trim())
                        }
                    }

                    // Reset so that a later plain save applies the selection normally.
                    viewModel.clearCacheOnSave = false

                    // Other activities are finished and session data cleared before this screen
                    // closes. ProcessPhoenix then restarts the app process at the splash screen,
                    // so the app starts fresh with the new environment and settings.
                    ActivityTracker.finishAllActivities()
                    EBApplication.getInstance().clearSessionData()

                    finish()

                    ProcessPhoenix.triggerRebirth(this, Intent(this, SplashActivity::class.java))
                }
                // On error nothing is applied; only the progress dialog and the clear-cache flag
                // are reset.
                TaskStatus.ERROR -> {
                    dismissDialog()
                    viewModel.clearCacheOnSave = false
                }
                else -> {}
            }
        }
    }
}
