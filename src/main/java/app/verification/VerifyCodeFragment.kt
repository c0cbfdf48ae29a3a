/*
 * Lets the user enter a verification code, submit it through the view model shared with
 * NixleVerifyActivity, and ask for a new code after a countdown. hintText works as both the
 * countdown label and the resend button. startResendTimer disables it, and the timer's finish
 * turns it back into a button. setupViews wires the clicks, observes loadingState to clear a
 * rejected code, and starts the first countdown. Hiding the fragment cancels the countdown and
 * offers resend at once. Showing it again opens the keyboard and restarts the countdown.
 */
package app.verification

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.VerifyCodeBinding
import app.device.DeviceUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleSubscribeViewModel
import com.teldetro.mobile.iv.recipient.ui.nixle.NixleVerifyActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils

class VerifyCodeFragment : Fragment() {
    /**
     * Ticks every 200 ms across 60 900 ms in total.
     */
    inner class ResendTimer : CountDownTimer(RESEND_COUNT_DOWN_MILLIS.toLong(), 200L) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds come from integer division: 60 900 / 1000 = 60, so the extra 900 ms
            // lets the label start at 60 instead of 59.
            viewDataBinding.hintText.text =
                getString(R.string.resend_count_down, millisUntilFinished / RESEND_COUNT_DOWN_PERIOD)
        }

        override fun onFinish() {
            showResendButton()
        }
    }

    private lateinit var viewDataBinding: VerifyCodeBinding
    private lateinit var vm: NixleSubscribeViewModel
    /**
     * Created on first use, then reused for every start and cancel.
     */
    private val resendTimer:ResendTimer by lazy { ResendTimer() }

    private companion object {
        const val RESEND_COUNT_DOWN_PERIOD: Int = 1000
        const val RESEND_COUNT_DOWN_MILLIS: Int = 60 * RESEND_COUNT_DOWN_PERIOD + 900
    }

    private fun showResendButton() {
        // Enabled, hintText accepts taps, which go to onResendClicked.
        viewDataBinding.hintText.isEnabled = true
        viewDataBinding.hintText.text = getString(R.string.resend_code)
    }

    private fun startResendTimer() {
        // Disabled so that resend cannot be tapped during the countdown.
        viewDataBinding.hintText.isEnabled = false
        viewDataBinding.hintText.text = ""
        resendTimer.start()
    }

    private fun focusCodeField() {
        viewDataBinding.codeInput.performClick()
        viewDataBinding.codeInput.requestFocus()
    }

    private fun setupViews() {
        viewDataBinding.hintText.setOnClickListener { onResendClicked() }
        viewDataBinding.submitButton.setOnClickListener { onSubmitClicked() }
        viewDataBinding.codeInput.requestFocus()

            // onVerifiedChanged reads value directly instead of take(), so every delivery of the
            // same wrapper is handled.
            vm.loadingState.observe(viewLifecycleOwner) {
                onVerifiedChanged(it)
            }
        startResendTimer()
    }

    private fun onResendClicked() {
        vm.requestVerificationCode()
        startResendTimer()
        viewDataBinding.codeInput.setText("")
    }

    private fun onSubmitClicked() {
        // An empty string is sent when no code has been entered.
        vm.subscribe(vm.verificationCode.value ?: "", DeviceUtils.androidId)
    }

    private fun onVerifiedChanged(consumable: ConsumableValue<Boolean>?) {
        val value = consumable?.value
        // A null wrapper or a true result leaves the input untouched.
        if(value != null && !value) { // clear the input when the code was wrong
            viewDataBinding.codeInput.setText("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        vm = (activity as NixleVerifyActivity).viewModel
        viewDataBinding = DataBindingUtil.inflate<VerifyCodeBinding>(
            inflater,
            R.layout.fragment_verify_code,
            container,
            false
        ).apply {
            setViewModel(this@VerifyCodeFragment.vm)
            lifecycleOwner = viewLifecycleOwner
        }
        setupViews()
        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops ticks from writing to the binding after the view is gone.
        resendTimer.cancel()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden) {
            resendTimer.cancel()
            showResendButton()
            viewDataBinding.codeInput.setText("")
        } else {
            viewDataBinding.codeInput.performClick()
            UiUtils.showSoftKeyboard(context, viewDataBinding.codeInput)
            startResendTimer()
        }
    }

    override fun onResume() {
        super.onResume()
        // The field is clicked and focused 100 ms after resume.
        viewDataBinding.codeInput.postDelayed({ focusCodeField() }, 100)

    }

    fun getSubmitButton(): View = viewDataBinding.submitButton

}
