/*
 * Shows a passcode entry screen whose behaviour comes from a mode integer in the launching intent.
 * That mode becomes PasscodeViewModel's starting state. The view model publishes numeric states
 * through stateController, and onStateChanged maps each one to a title, an up-button visibility
 * and an action. The action is to finish, clear the code input, or offer fingerprint enrolment.
 * The fingerprint dialog saves the user's choice through the view model and then finishes. In mode
 * 2, back navigation from both the system key and the toolbar is ignored while setup is
 * incomplete.
 */
package com.teldetro.mobile.iv.recipient.ui.setting.passcode

import android.app.AlertDialog
import android.content.DialogInterface
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.biometric.BiometricManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText
import com.teldetro.mobile.util.EBAppSettings
import app.databinding.VerificationCodeBinding
import app.passcode.PasscodeBindings
import app.passcode.PasscodeViewModel

class PasscodeSetActivity : EBActionBarActivity() {

    private lateinit var binding: VerificationCodeBinding
    private lateinit var viewModel: PasscodeViewModel
    private var fingerprintManager: FingerprintManager? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Only the value 2 can block back navigation; every other mode leaves it allowed.
     */
    private var mode: Int = 1
    /**
     * Read lazily by the toolbar lambda, and replaced by onStateChanged before the options menu is
     * invalidated.
     */
    private var title: String = ""
    private lateinit var biometricManager: BiometricManager

    // In mode 2, back is blocked while an interval is stored but no passcode is set yet
    private val isPasscodeSetupIncomplete: Boolean
        get() {
            return when (mode) {
                2 -> {
                    // Example: an empty key_passcode with an interval of 0 returns true and back
                    // is ignored; a missing interval reads as -1 and returns false.
                    TextUtils.isEmpty(EBAppSettings.getValue("key_passcode", ""))
                            && EBAppSettings.getValue("key_passcode_interval", -1) >= 0
                }
                else -> false
            }
        }

    private fun onStateChanged(state: Int?) {
        // A null state is looked up as -1; when the lookup returns null, the previous title or
        // up-button setting is kept.
        PasscodeBindings.getStateTitle(state ?: -1)?.also {
            title = getString(it)
        }
        PasscodeBindings.getStateVisibility(state ?: -1)?.also {
            // The up arrow is shown only when the mapped visibility is exactly View.VISIBLE.
            supportActionBar?.setDisplayHomeAsUpEnabled(View.VISIBLE == it)
        }
        supportInvalidateOptionsMenu()
        when (state) {
            // Both states end the screen; the keyboard is hidden first, while the input view is
            // still attached.
            301, 403 -> {
                UiUtils.hideKeyboard(this, binding.codeInput)
                finish()
            }
            201, 203, 302, 401, 402, 404, 405, 406 -> {
                // Clearing is posted to the view's queue 10 ms later instead of running inside the
                // observer callback.
                binding.codeInput.postDelayed({ clearInput(binding.codeInput) }, 10)
            }
            202 -> {
                UiUtils.hideKeyboard(this, binding.codeInput)
                fingerprintManager = getSystemService(FingerprintManager::class.java)
                // When biometrics are usable, the screen stays open until one of the dialog
                // buttons finishes it; otherwise it finishes at once.
                if (viewModel.canUseBiometrics(biometricManager)) {
                    showFingerprintDialog()
                } else {
                    finish()
                }
            }
        }
    }

    private fun clearInput(view: VerificationCodeEditText) {
        view.setText("")
    }

    private fun showFingerprintDialog() {
        // The dialog is built only once and reused, so a repeated 202 state shows the same
        // instance.
        if (alertDialog == null) {
            alertDialog = AlertDialog.Builder(this).setTitle(R.string.message_turn_on_fingerprint)
                .setView(R.layout.dialog_finger_print)
                .setNegativeButton(
                    android.R.string.cancel, ::onFingerprintDeclined
                ).setPositiveButton(android.R.string.ok, ::onFingerprintAccepted)
                .create()
            // Not cancelable, so it closes only through one of the buttons, and each button
            // records a choice.
            alertDialog?.setCancelable(false)
        }
        alertDialog?.show()
    }

    private fun onFingerprintDeclined(dialogInterface: DialogInterface, which: Int) {
        viewModel.saveFingerprintEnabled(false)
        finish()
    }

    private fun onFingerprintAccepted(dialogInterface: DialogInterface, which: Int) {
        viewModel.saveFingerprintEnabled(true)
        finish()
    }

    override fun onBackPressed() {
        if (isPasscodeSetupIncomplete) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.create_passcode)
        viewModel = ViewModelProviders.of(this).get(PasscodeViewModel::class.java)
        // Defaults to 1 when the caller supplies no extra.
        mode = intent.getIntExtra(PasscodeManager.actionExtraKey, 1)
        // Set before the layout is bound, so the first binding pass sees this state.
        viewModel.state = mode
        binding = DataBindingUtil.setContentView(this, R.layout.activity_passcode_enter)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) { title }
        // Observed after the binding is set because onStateChanged uses binding.codeInput; the
        // value set earlier is delivered once the activity starts.
        viewModel.stateController.observe(this, ::onStateChanged)
        biometricManager = BiometricManager.from(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            UiUtils.hideKeyboard(this, binding.codeInput)
            // Routed through onBackPressed so the toolbar arrow obeys the same mode 2 block.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is reopened on every resume, including after the fingerprint dialog or a
        // configuration change.
        UiUtils.showSoftKeyboard(this, binding.codeInput)
    }
}
