/*
 * Shows the phone-number entry screen and shares the activity's NixleSubscribeViewModel, so the
 * activity's observers react to what this screen triggers. onCreateView takes the view model from
 * NixleVerifyActivity, binds it to the layout, and wires the submit and error-text clicks. It also
 * reformats the typed number in place whenever the view model reports it as malformed. The
 * activity calls getInputView to learn which view to keep above the keyboard.
 */
package com.teldetro.mobile.iv.recipient.ui.nixle

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.teldetro.mobile.iv.recipient.R
import app.databinding.NixleBinding

/**
 * Fragment where the phone number is entered.
 * [NixlePhoneNumberFragment]
 *
 *
 */
class NixlePhoneNumberFragment : Fragment() {

    private lateinit var viewDataBinding: NixleBinding
    private lateinit var viewModel: NixleSubscribeViewModel

    /*
    * view that should stay visible above the keyboard
    * */ 
    fun getInputView(): View {
        // When phoneInvalid is true, the error text is the view scrollToInput keeps above the
        // keyboard; otherwise it is the submit button.
        return if (viewModel.phoneInvalid.value == true) {
            viewDataBinding.errorText
        } else {
            viewDataBinding.submitButton
        }
    }

    /*
    * to show the keyboard when the user went to the fragment
    * */ 
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so the binding is already set when focus is requested.
        viewDataBinding.keyPhraseEdit.requestFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The cast requires this fragment to be hosted by NixleVerifyActivity; any other host
        // throws ClassCastException.
        viewModel = (activity as NixleVerifyActivity).viewModel
        viewDataBinding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_nixle_phone_number, container, false)
        val binding = viewDataBinding
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.submitButton.setOnClickListener(::onSubmitClick)
        binding.errorText.setOnClickListener(::onCloseClick)
        binding.keyPhraseEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // setText fires this watcher again, so the recursion stops only once the formatted
                // text no longer counts as malformed.
                if (viewModel.isMalformedPhone(s)) {
                    val edit = StringBuilder()
                    val index = viewModel.formatPhoneInput(edit, s, start, before)
                    binding.keyPhraseEdit.setText(edit.toString())
                    // The cursor goes to the index returned by formatPhoneInput rather than to the
                    // end of the text.
                    binding.keyPhraseEdit.setSelection(index)
                }
            }

        })
        return binding.root
    }

    private fun onSubmitClick(view: View) = viewModel.requestVerificationCode()

    private fun onCloseClick(view: View) = activity?.onBackPressed()

    companion object {
        // The activity adds the fragment under this tag and later finds it by the same tag after
        // recreation.
        private const val TAG = "NixlePhoneNumberFragment"
        fun getTag() = TAG
    }

}
