/*
 * Builds a settings screen that binds FingerprintViewModel to a switch layout and sends taps to
 * PasscodeManager screens. Tapping the detail text opens the change or the disable flow, depending
 * on passcodeEnabled. Tapping the title text opens the enable flow. The toggle saves the
 * fingerprint choice through the view model. State is reloaded on every resume, so the screen
 * reflects whatever the launched screens changed.
 */
package com.teldetro.mobile.iv.recipient.ui.setting.passcode

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import app.databinding.SwitchItemBinding
import app.passcode.FingerprintViewModel

class PasscodeOnOffActivity : EBActionBarActivity() {
    private lateinit var viewModel: FingerprintViewModel
    private lateinit var binding: SwitchItemBinding

    private fun onLockToggleClicked(view: View) {
        // A null passcodeEnabled counts as false, so the disable screen is launched.
        if (true == viewModel.passcodeEnabled.value) {
            PasscodeManager.launchPasscodeChange(this)
        } else {
            PasscodeManager.launchPasscodeDisable(this)
        }
    }

    private fun onChangePasscodeClicked(view: View) {
        PasscodeManager.launchPasscodeEnable(this)
    }

    private fun onFingerprintSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.saveFingerprintEnabled(isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this)[FingerprintViewModel::class.java]
        binding = DataBindingUtil.setContentView(this, R.layout.activity_passcode_onoff)
        // With a lifecycle owner set, LiveData values that the layout reads from the view model
        // refresh the views automatically.
        binding.lifecycleOwner = this
        binding.setItem(viewModel)
        val toolbar = binding.appBar.toolbar
        setupToolbar(toolbar) { getString(R.string.passcode_lock) }
        binding.detailText.setOnClickListener(::onLockToggleClicked)
        binding.titleText.setOnClickListener(::onChangePasscodeClicked)
        // CompoundButton also calls this listener for programmatic checks, so any checked value
        // set on the switch is saved, not just user taps.
        binding.toggle.setOnCheckedChangeListener(::onFingerprintSwitchChanged)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded here rather than once in onCreate, so returning from a passcode screen shows
        // the updated state.
        viewModel.loadState(applicationContext)
    }
}
