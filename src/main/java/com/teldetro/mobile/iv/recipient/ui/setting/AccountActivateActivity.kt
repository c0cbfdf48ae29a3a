/*
 * Shows a password screen for one stored account and logs that account back in. initViews reads
 * the Account from the intent, keeps the password field in sync with the password property, and
 * sends the Done key and the label tap to attemptLogin. It also builds a guide message from the
 * account's access code. attemptLogin starts a LoginTask, which calls the login API on a
 * background thread. If that call returns an authorization, the task marks the account active,
 * checks Slack integration, saves tokens and posts refresh events before finishing the screen.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.account.AccountRepository
import app.analytics.AppCenterLogger
import app.databinding.AccountActivateBinding
import app.pubsub.PubNubManager2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.entity.LoginParam
import com.teldetro.mobile.iv.recipient.domain.Authorization
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.SlidingBrandEvent
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.KeywordEvent
import com.teldetro.mobile.util.Constant
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class AccountActivateActivity: BaseActivity() {

    companion object {

    }
    /**
     * Loaded in initViews from the "account_name" intent extra; when that extra is absent it stays
     * null, and LoginTask then sends a null nickname and region.
     */
    private var account: Account? = null
    /**
     * Trimmed contents of codeEdit, kept current by the text watcher and cleared by the clear
     * icon; LoginTask reads it on its background thread.
     */
    private var password: String =""
    private lateinit var binding: AccountActivateBinding
    /**
     * Disposed in onDestroy, so anything added to it ends with the activity.
     */
    private val disposables = CompositeDisposable()


    /**
     * Runs from onPrepareOptionsMenu, after initViews has loaded the account, so the toolbar shows
     * the account nickname.
     */
    private fun setToolbarTitle() {
        if(account != null ) {
            val actionBar = supportActionBar
            if(actionBar != null) {
                actionBar.title = account?.nickname
            }
        }
    }

    /**
     * Blank input only shows a toast; each non-blank call starts a new LoginTask.
     */
    private fun attemptLogin() {
        UiUtils.hideKeyboardFromActivity(this)
        if (TextUtils.isEmpty(password)) {
            UiUtils.showToast(this, getString(R.string.password_is_required))
        } else {
            LoginTask().execute()
        }
    }


    private fun initViews() {
        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        account = intent.getParcelableExtra<Account>("account_name")

        binding.phoneEdit.setText(account?.nickname)

        binding.codeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // The trim predicate drops leading and trailing characters at or below space, tabs
                // and newlines included, so " abc\t" becomes "abc".
                password = binding.codeEdit.text.toString().trim { it <= ' ' }
                // Only shows the clear icon; hiding it is left to afterTextChanged, so the icon is
                // visible exactly while the field has non-blank text.
                if (!TextUtils.isEmpty(password)) {
                    binding.iconImage.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {

                password = binding.codeEdit.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(password)) {
                    binding.iconImage.visibility = View.GONE
                }
            }
        })

        // Clears the field and the cached password together, so a later login attempt sees an
        // empty password and stops at the toast.
        binding.iconImage.setOnClickListener {
            binding.codeEdit.setText("")
            password = ""
            binding.iconImage.visibility = View.GONE
        }

        binding.labelText.setOnClickListener { attemptLogin() }


        // Done hides the keyboard and then tries to log in; returning true consumes that action,
        // while other actions return false and keep their default handling.
        binding.codeEdit.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }

        // A missing account falls back to access code 0 in all three checks. The base message gets
        // a suffix for logout codes or for SSO codes, checked in that order.
        var guideText = ErrorMessages.getErrorMessage(this, account?.accessCode ?: 0)
        if (ErrorMessages.isLogoutError(account?.accessCode ?: 0)) {
            guideText = guideText + resources.getString(R.string.account_guide_no_permission)
        } else if (ErrorMessages.isSsoError(account?.accessCode ?: 0)) {
            guideText = guideText + resources.getString(R.string.account_guide_password_expired)
        }

        // When no message is produced, the guide view is hidden instead of shown empty.
        if (guideText == null) {
            binding.valueText.visibility = View.GONE
        } else {
            binding.valueText.text = guideText
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews, which reads every view through it.
        binding = AccountActivateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes this screen; other items go to the default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        setToolbarTitle()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * An inner AsyncTask holds a reference to the activity; the annotation silences the lint
     * warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class LoginTask : AsyncTask<String, Void, Authorization>() {

        /**
         * Set on the background thread and read in onPostExecute on the main thread, which is how
         * a failed call is told apart from a null result.
         */
        private var exception: Exception? = null
        /**
         * Any exception from building the parameters or calling login is stored rather than
         * thrown, and null is returned.
         */
        override fun doInBackground(vararg params: String): Authorization? {
            try {
                val param = LoginParam(account?.nickname, password)
                return ApiManager.login(account?.region, param)
            } catch (e: Exception) {
                exception = e
            }
            return null
        }

        override fun onPreExecute() {
            showProgressDialog(R.string.loading)
        }

        /**
         * There are three outcomes. An exception shows an error toast and keeps the screen open.
         * An authorization updates the account and closes the screen. A null result with no
         * exception just closes the screen. The progress dialog is dismissed in every case.
         */
        override fun onPostExecute(authorization: Authorization?) {
            if (exception == null) {
                if (authorization != null) {
                    account?.status = "Active"
                    account?.accessCode = Constant.ACCOUNT_ACCESS_CODE_OK
                    // Slack counts as enabled only when the team data is authenticated and its
                    // chat type is "Slack". If connected data has no id, an event is logged. A
                    // failed request marks Slack as disabled.
                    ApiClient.getService(account?.id)
                        .getSlackTeamData(ApiManager.getToken(account?.id), authorization.key)
                        .subscribe({ response ->
                            val data = response.component1()
                            if (data != null) {
                                val isConnected = data.authenticated && "Slack".equals(data.chatType)
                                if (isConnected && data.id == null)
                                    AppCenterLogger.logEvent("slack-integration-data-incomplete-error")
                                account?.isSlackEnabled = isConnected
                            }
                        }, {
                            account?.isSlackEnabled = false
                        })
                    // Tokens are saved off the main thread. The work is not tied to the activity, so
                    // it completes even after the screen closes.
                    UiUtils.executeAsync { AccountRepository.getInstance().saveAccountTokens(account!!, authorization) }
                    // Clears the anonymous-login flag and posts events that ask other screens to
                    // refresh messages, account settings, brand, report menu, keywords and crisis
                    // events.
                    runOnUiThread {
                        AppPreferences.getInstance().isAnonymousLogin = false
                        EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null))
                        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_UPDATE_ACCOUNT_ORGSETTING, null))
                        EventBus.getDefault().post(SlidingBrandEvent(SlidingBrandEvent.ACTION_USER_UPDATE))
                        EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_SHOW_REPORT, null))
                        EventBus.getDefault().post(KeywordEvent(KeywordEvent.ACTION_REFRESH_KEYWORDS))
                        EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_CRISIS_EVENT, null))
                    }
                    PubNubManager2.ensureClients()
                }
                finish()
            } else {
                NotificationsUtil.showErrorToast(applicationContext, exception, account?.id)
            }
            dismissDialog()
        }

        /**
         * Removes the progress dialog when the task is cancelled, since onPostExecute does not run
         * in that case.
         */
        override fun onCancelled() {
            dismissDialog()
        }
    }
}
