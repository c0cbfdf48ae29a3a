/*
 * Shows an account's profile page in a web view. AccountProfileViewModel reads the account from
 * the intent. Its urlSubject then delivers the address with headers, which replaces the content
 * layout with the web view, and its stateSubject drives the progress dialog, the result code and
 * the error row. Both subscriptions share one CompositeDisposable that onDestroy disposes.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.databinding.MyProfileBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.UiUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Manage-my-profile page of an account, opened from AccountSettingsActivity with the extras of
 * AccountSettingsViewModel.putAccountExtras ("account", "account_id", "from"). AccountProfileViewModel
 * gives the organization's profile page URL with the account's token headers, which the web view
 * loads; a failed account load shows the error row instead.
 */
class ManageMyProfileActivity : EBActionBarActivity() {

    private lateinit var binding: MyProfileBinding
    private lateinit var viewModel: AccountProfileViewModel
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyProfileBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupToolbar(binding.appBar.toolbar) { getString(R.string.manage_my_profile) }

        // A plain WebViewClient keeps link navigation inside this view instead of passing it to
        // another app.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()

        viewModel = ViewModelProvider(this).get(AccountProfileViewModel::class.java)
        viewModel.loadFromIntent(intent)
        // The emitted value splits into the address and the header map that loadUrl sends with the
        // request.
        disposables.add(viewModel.urlSubject.subscribe { (url, headers) ->
            binding.contentLayout.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            binding.webView.loadUrl(url, headers)
        })
        disposables.add(viewModel.stateSubject.subscribe { state ->
            when (state) {
                is AccountProfileViewModel.ViewState.Loading -> showProgressDialog(R.string.loading_please_wait)
                is AccountProfileViewModel.ViewState.Done -> dismissDialog()
                is AccountProfileViewModel.ViewState.Saved -> setResult(RESULT_OK)
                is AccountProfileViewModel.ViewState.Error -> {
                    // Error undoes what a loaded address does: the web view is hidden and the
                    // content layout returns.
                    binding.webView.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    UiUtils.showToast(this, state.error?.message)
                }
                else -> {}
            }
        })
        // Runs after both subscriptions exist, so the screen is already listening when the
        // ViewModel starts emitting.
        viewModel.subscribeToIndividualities()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
