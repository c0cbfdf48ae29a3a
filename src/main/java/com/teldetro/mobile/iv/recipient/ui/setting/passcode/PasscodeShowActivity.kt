/*
 * Shows a lock screen that asks for the existing passcode and tries a biometric prompt first when
 * it is enabled. Callers use launch, which stores a callback in the companion object and starts
 * the activity. The callback runs after state 101, which also sets AppConfig.passcodeVerified. The
 * view model's stateController drives the outcome: 102 clears the input, and 103 reveals it after
 * a biometric error. The activity registers itself with PasscodeManager in onCreate, clears that
 * registration in onDestroy, and ignores the back key.
 */
package com.teldetro.mobile.iv.recipient.ui.setting.passcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.iv.recipient.view.VerificationCodeEditText
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import app.databinding.VerificationCodeBinding
import app.network.AppConfig
import app.passcode.PasscodeViewModel
import app.safety2.SafetySettingUtil
import java.util.concurrent.Executor

class PasscodeShowActivity : AppCompatActivity() {

    companion object {
        // Invoked once the passcode has been accepted
        private var activityResultCallback: (() -> Unit)? = null

        fun launch(activity: Activity, onActivityResult: () -> Unit) {
            val context = EBLibUtils.application!!
            val intent = Intent(context, PasscodeShowActivity::class.java)
            activityResultCallback = onActivityResult
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: VerificationCodeBinding
    private lateinit var viewModel: PasscodeViewModel
    private lateinit var biometricManager: BiometricManager

    private var title: String = ""
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    private fun onStateChanged(state: Int?) {
        when (state) {
            101 -> {
                UiUtils.hideKeyboard(this, binding.codeInput)
                if (EBAppData.isExistingMain) {
                    SafetySettingUtil.INSTANCE.requestCountryCheck(this, null)
                }
                AppConfig.passcodeVerified = true
                // The activity finishes before the callback runs, so the callback executes while
                // this screen is closing.
                finish()
                activityResultCallback?.invoke()
            }
            102 -> {
                // Same 10 ms deferred clear as on the setup screen, applied after a rejected
                // entry.
                binding.codeInput.postDelayed({ clearInput(binding.codeInput) }, 10)
            }
            103 -> {
                Toast.makeText(this, "finger print error", Toast.LENGTH_LONG).show()
                // After a biometric error the input container is revealed, so the passcode can be
                // typed instead.
                binding.container.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun clearInput(view: VerificationCodeEditText) {
        view.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.ente_passcode)
        ScreenUtil.setSystemBarColor(this, R.color.app_bar_bg)
        viewModel = ViewModelProviders.of(this).get(PasscodeViewModel::class.java)
        // Always starts at state 1, the same default PasscodeSetActivity uses when no mode extra
        // is given.
        viewModel.state = 1
        binding = DataBindingUtil.setContentView(this, R.layout.activity_passcode_enter)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.title = title
        // Registered after the binding is set, since onStateChanged uses binding.codeInput.
        viewModel.stateController.observe(this, ::onStateChanged)
        biometricManager = BiometricManager.from(this)
        executor = ContextCompat.getMainExecutor(this)
        // Prompt results are delivered on the main thread to the view model's authCallback.
        biometricPrompt = BiometricPrompt(this, executor, viewModel.authCallback)
        if (viewModel.isBiometricEnabled(biometricManager)) {
            // INVISIBLE keeps the input's layout space while the prompt covers it; 103, or a
            // missing crypto object, makes it visible again.
            binding.container.visibility = View.INVISIBLE
            startFingerprintAuth()
        }
        PasscodeManager.setShowActivity(this)
    }

    private fun startFingerprintAuth() {
        val cryptoObject = viewModel.createCryptoObject()
        // Without a crypto object no prompt is shown and the typed-passcode input is used instead.
        if (cryptoObject != null) {
            promptInfo = BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.tittle_enable_fingerprint))
                .setNegativeButtonText(getString(android.R.string.cancel)).build()
            biometricPrompt.authenticate(promptInfo, cryptoObject)
        } else {
            binding.container.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PasscodeManager.clearShowActivity()
    }

    /**
     * Intentionally empty, so back never leaves this screen.
     */
    override fun onBackPressed() {}

    override fun onResume() {
        super.onResume()
        val state = viewModel.stateController.value
        // Skipped once verified, for example on a resume that follows 101 before the screen has
        // finished.
        if (state != 101) {
            UiUtils.showSoftKeyboard(this, binding.codeInput)
        }
    }
}
