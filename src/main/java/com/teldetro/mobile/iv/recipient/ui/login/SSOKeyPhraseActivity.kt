/*
 * Collects an SSO key phrase, checks it locally and looks up the matching organization before
 * starting SSO login. The phrase is either typed by the user or loaded from the managed app
 * restriction EMA_SSO_Keyphrase. That restriction is read on every onResume, and again whenever
 * the restrictions change while the activity is started; the receiver lives from onStart to
 * onStop. On submit, KeyPhraseCheckTask fetches the organization and its SSO info from the US
 * region on a background thread. If SSO is enabled, it then opens SSOLoginActivity. This activity
 * stays open until a LoginEvent with ACTION_FINISH_SSOKEY arrives over EventBus.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.databinding.SsoKeyPhraseActivityBinding
import app.drawable.ToastUtils
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.domain.LoginEvent
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Organization
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.model.SSOInfo
import com.teldetro.mobile.util.EBStringUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SSOKeyPhraseActivity : EBActionBarActivity(), View.OnClickListener {
    private lateinit var binding: SsoKeyPhraseActivityBinding
    
    private var restrictionReceiver: BroadcastReceiver? = null

    /**
     * A fixed function object that gives the toolbar an empty title.
     */
    private object EmptyTitleSupplier : () -> String {
        override fun invoke(): String = ""
    }

    private fun setUpViews() {
        setupToolbar(binding.appBar.toolbar, EmptyTitleSupplier)
        // The clear icon appears once the field has text and hides again when the field becomes
        // empty.
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (!EBStringUtil.isEmpty(binding.inputField.text.toString())) {
                    binding.iconView.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (EBStringUtil.isEmpty(binding.inputField.text.toString())) {
                    binding.iconView.visibility = View.GONE
                }
            }
        })
        binding.iconView.setOnClickListener { clearKeyPhrase(it) }
        // Submission happens only when this view's id is R.id.continue_tv, because onClick ignores
        // every other id.
        binding.labelText.setOnClickListener(this)
    }

    private fun clearKeyPhrase(view: View?) {
        binding.inputField.setText("")
        binding.iconView.setVisibility(View.GONE)
    }

    private fun submitKeyPhrase() {
        // Characters at or below a space are trimmed from both ends, so "  acme\n" becomes "acme".
        val keyPhrase = binding.inputField.text.toString().trim { it <= ' ' }
        if (EBStringUtil.isEmpty(keyPhrase)) {
            Toast.makeText(this, resources.getString(R.string.key_phrase_is_required), Toast.LENGTH_SHORT).show()
            return
        }
        if (!EBStringUtil.keyPhraseCheck(keyPhrase)) {
            val errorMsg = ErrorMessages.getErrorMessage(this, SSO_KEY_PHRASE_HAS_INVALID_CHARS)
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            return
        }
        // A new task is created for every submit, because an AsyncTask instance can be executed
        // only once.
        KeyPhraseCheckTask().execute(keyPhrase)
    }

    private fun loadKeyPhraseFromRestrictions() {
        val restrictionsManager = getSystemService(RESTRICTIONS_SERVICE) as RestrictionsManager
        val restrictions = restrictionsManager.applicationRestrictions
        val key = restrictions.getString(SSO_KEY_PHRASE_KEY)
        // When the restriction holds a phrase, it overwrites the field on every resume, which
        // replaces anything the user typed.
        if (!TextUtils.isEmpty(key)) {
            binding.inputField.setText(key)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.continue_tv) {
            UiUtils.hideKeyboardFromActivity(this)
            submitKeyPhrase()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is drawn under the status bar with dark status icons, and the bar itself is
        // made transparent.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
        binding = SsoKeyPhraseActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        setUpViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: LoginEvent) {
        if (event.eventType == LoginEvent.ACTION_FINISH_SSOKEY) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            hideKeyboardAndFinish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        loadKeyPhraseFromRestrictions()
    }

    override fun onStart() {
        super.onStart()
        // A new receiver is created on each start, and onStop unregisters it, so registrations
        // never pile up across start and stop cycles.
        restrictionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                loadKeyPhraseFromRestrictions()
            }
        }
        registerReceiver(restrictionReceiver, IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
    }

    override fun onStop() {
        super.onStop()
        // Clearing the field after unregistering ensures that the same receiver is never
        // unregistered twice.
        if (restrictionReceiver != null) {
            unregisterReceiver(restrictionReceiver)
            restrictionReceiver = null
        }
    }

    protected fun hideKeyboardAndFinish() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        finish()
    }

    private inner class KeyPhraseCheckTask : AsyncTask<String, Void, SSOInfo>() {
        /**
         * These fields are written in doInBackground and read in onPostExecute. AsyncTask makes
         * the background writes visible on the main thread.
         */
        private var error: Exception? = null
        private var organization: Organization? = null
        private var keyPhrase: String? = null
        protected override fun onPreExecute() {
            showProgressDialog(R.string.loading)
        }

        override fun onCancelled() {
            dismissDialog()
        }

        override fun doInBackground(vararg params: String): SSOInfo? {
            keyPhrase = params[0]
            try {
                // Both lookups always use the US region, whatever the key phrase belongs to.
                organization = ApiManager.getOrg(Account.Region.US, params[0])
                // If no organization matches the phrase, the task returns null without an error,
                // and onPostExecute shows the get_sso_info_failure toast.
                return if (organization != null) {
                    ApiManager.getSSOInfo(Account.Region.US, organization!!.id)
                } else {
                    null
                }
            } catch (e: Exception) {
                // The task returns null after this. onPostExecute checks error first, so the
                // exception's own message is shown instead of the generic failure.
                error = e
            }
            return null
        }

        override fun onPostExecute(info: SSOInfo?) {
            val exception = error
            // Cases in order: an exception shows the error toast; no exception and no info shows
            // get_sso_info_failure; info with SSO disabled shows unlock_sso; only info with SSO
            // enabled starts SSOLoginActivity.
            if (exception == null) if (info != null) {
                if (info.enabledSSO) {
                    val intent = Intent(this@SSOKeyPhraseActivity, SSOLoginActivity::class.java)
                    intent.putExtra("sso_info", info)
                    // Despite its name, the "orgId" extra carries the whole Organization object.
                    intent.putExtra(KEY_ORG_ID, organization)
                    // SSOLoginActivity and the login screens it falls back to read the organization from here.
                    intent.putExtra("orgnization_info", OrganizationInfo(organizationName = organization?.name, ssoKey = keyPhrase, region = Account.Region.US))
                    this@SSOKeyPhraseActivity.startActivity(intent)
                } else {
                    ToastUtils.showToastResource(this@SSOKeyPhraseActivity, R.string.unlock_sso)
                }
            } else {
                ToastUtils.showToastResource(this@SSOKeyPhraseActivity, R.string.get_sso_info_failure)
            } else {
                NotificationsUtil.showErrorToast(this@SSOKeyPhraseActivity, exception, null)
            }
            // The progress dialog is dismissed on every path, including after SSOLoginActivity
            // starts.
            dismissDialog()
        }
    }

    companion object {
        private const val SSO_KEY_PHRASE_KEY = "EMA_SSO_Keyphrase"
        private const val SSO_KEY_PHRASE_HAS_INVALID_CHARS = 10001
        private const val KEY_ORG_ID = "orgId"
    }
}
