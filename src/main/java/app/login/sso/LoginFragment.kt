/*
 * Runs the organization login screen: two text fields feed OrganizationLoginViewModel, and the
 * fragment reacts to five view-model subjects it subscribes to in onCreateView. A login attempt
 * starts AuthorizationProcessor as a service with extras the view model fills in. Status updates
 * arrive on resultSubject and open or close one shared progress dialog. An SSO lookup reports
 * through ssoStateSubject and leads either to a browser or to SSOLoginActivity. All subscriptions
 * live in one CompositeDisposable, which is cleared when the view goes and disposed when the
 * fragment is destroyed.
 */
package app.login.sso

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import app.api.config.TaskStatus
import app.databinding.LoginBinding
import app.drawable.ProgressFragment
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.ui.login.LoginActivity
import com.teldetro.mobile.iv.recipient.ui.login.SSOLoginActivity
import com.teldetro.mobile.iv.recipient.ui.login.SignupActivity
import com.teldetro.mobile.iv.recipient.ui.login.SsoAuthHandler
import com.teldetro.mobile.iv.recipient.ui.setting.AccountSettingsActivity
import com.teldetro.mobile.iv.recipient.ui.setting.DeveloperOptionsActivity
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.util.ScreenUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Implements View.OnClickListener so that most of the buttons wired in setupViews share the one
 * onClick, which dispatches on view id.
 */
class LoginFragment : ProgressFragment(), View.OnClickListener {
    companion object {
        /**
         * Holds LoginActivity's simple name, not this fragment's, and is sent as the "from" extra
         * when SignupActivity is opened.
         */
        @JvmField
        val TAG = LoginActivity::class.java.simpleName
    }

    private lateinit var binding: LoginBinding
    private lateinit var viewModel: OrganizationLoginViewModel

    /**
     * Collects every subscription made in onCreateView, so one clear or dispose call ends them
     * all.
     */
    private val disposables = CompositeDisposable()

    /**
     * Counts logo taps for the life of this fragment instance and is never reset.
     */
    private var logoTapCount = 0

    /**
     * One dialog shared by every caller of toggleAddingAccountDialog; whether it is showing is its
     * only state.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginBinding.inflate(inflater, container, false)
        viewModel = ViewModelProviders.of(this).get(OrganizationLoginViewModel::class.java)

        viewModel.readLaunchIntent(activity!!.intent)

        binding.viewModel = viewModel

        // Each pair carries a status and a Bundle, and every status flips the dialog. RUNNING
        // followed by FINISHED or ERROR therefore opens it and then closes it.
        viewModel.resultSubject.subscribe({
            when (it.first) {
                TaskStatus.RUNNING -> toggleAddingAccountDialog()
                TaskStatus.FINISHED -> toggleAddingAccountDialog()
                TaskStatus.ERROR -> {
                    toggleAddingAccountDialog()
                    // The error text is read from the Bundle under the key "error".
                    val error = it.second.getString("error")
                    UiUtils.showToast(mContext, error)
                }
            }
        }).addTo(disposables)

        // Loading opens the dialog, and Success, Failure and Cancelled each flip it once to close
        // it again.
        viewModel.ssoStateSubject.subscribe({
            when (it) {
                is OrganizationLoginViewModel.SsoState.Loading -> toggleAddingAccountDialog()
                is OrganizationLoginViewModel.SsoState.Success -> {
                    if (it.ssoInfo != null) {
                        if (it.ssoInfo.enabledSSO) {
                            // Success with SSO enabled requires an OrganizationInfo in extras
                            // under this exact key; a missing entry makes the non-null cast throw.
                            val organizationInfo = (it.extras?.get("orgnization_info") as OrganizationInfo)
                            val useBrowserSSO = organizationInfo.useBrowserSSO
                            val region = organizationInfo.region
                            // The browser path keeps this screen. The in-app path forwards every
                            // extra to SSOLoginActivity and finishes the host activity.
                            if (useBrowserSSO) {
                                SsoAuthHandler.launchSsoBrowser(mContext, it.ssoInfo, region)
                            } else {
                                activity?.let { context ->
                                    val intent = Intent(this.activity, SSOLoginActivity::class.java)
                                    it.extras?.let { extras ->
                                        intent.putExtras(extras)
                                    }
                                    context.startActivity(intent)
                                }
                                activity?.finish()
                            }
                        } else {
                            UiUtils.showToast(activity!!, getString(R.string.unlock_sso))
                        }
                    } else {
                        UiUtils.showToast(activity!!, getString(R.string.get_sso_info_failure))
                    }
                    // Runs after every Success branch, closing the dialog that Loading opened.
                    toggleAddingAccountDialog()
                }
                is OrganizationLoginViewModel.SsoState.Failure -> {
                    NotificationsUtil.showErrorToast(activity!!, it.reason, null)
                    toggleAddingAccountDialog()
                }
                is OrganizationLoginViewModel.SsoState.Cancelled -> toggleAddingAccountDialog()
            }
        }).addTo(disposables)

        // Any emission, whatever its value, opens AccountSettingsActivity with the account extras
        // and finishes the host.
        viewModel.messageSubject.subscribe {
            activity?.let { context ->
                val intent = Intent(this.activity, AccountSettingsActivity::class.java)
                viewModel.putAccountExtras(intent)
                context.startActivity(intent)
            }
            activity?.finish()
        }.addTo(disposables)

        viewModel.publicNotificationSubject.subscribe { visible -> showSignupForm(visible) }
                .addTo(disposables)

        viewModel.ssoEnabledSubject.subscribe { enabled ->
            binding.enterSsoTv.visibility = if (enabled) View.VISIBLE else View.GONE
        }.addTo(disposables)

        // Must run after viewModel is assigned, because setupViews reads logoutReason and its
        // watchers write view-model fields.
        setupViews()
        loadLogoImage(binding.ivLogo)

        return binding.root
    }

    override fun onDestroyView() {
        // clear ends the subscriptions but leaves the container usable. The fragment can outlive
        // its view, and onCreateView subscribes again on the next view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, the container cannot be reused; anything added later is disposed at once.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()

        // EBAppData carries credentials back from the signup flow. The "SignupActivity" marker
        // triggers one automatic login, and null fields become empty strings.
        if ("SignupActivity" == EBAppData.from) {
            viewModel.source = "SignupActivity"
            viewModel.loginId = EBAppData.username ?: ""
            viewModel.password = EBAppData.password ?: ""
            activity?.intent?.putExtra("region", EBAppData.region)
            // The values are copied into the view model first, so clearing EBAppData right after
            // does not affect this attempt. Resetting from to null keeps later resumes from
            // logging in again.
            attemptLogin()
            EBAppData.from = null
            EBAppData.username = null
            EBAppData.password = null
            EBAppData.region = null
        }
    }

    /**
     * Dismisses the dialog if it is showing and otherwise shows a new one, so callers must pair
     * their calls to keep it in step with the work.
     */
    private fun toggleAddingAccountDialog() {
        val message = resources.getString(R.string.adding_account)
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        } else {
            progressDialog = ProgressDialog.show(activity, "", message)
            progressDialog?.isIndeterminate = true
            progressDialog?.setCanceledOnTouchOutside(false)
            // Not cancelable by touch or back, so only the next toggle can close it.
            progressDialog?.setCancelable(false)
        }
    }

    /**
     * Validation is left to viewModel.isLoginInputValid. This method neither shows the dialog nor
     * waits for the service.
     */
    fun attemptLogin() {
        if (!viewModel.isLoginInputValid) {
            UiUtils.showToast(mContext, resources.getString(R.string.member_id_is_required))
            return
        }

        activity?.let { context ->
            val serviceIntent = Intent(Intent.ACTION_SYNC, null, activity, AuthorizationProcessor::class.java)
            viewModel.putAuthorizeExtras(serviceIntent)
            context.startService(serviceIntent)
        }
    }

    fun setupViews() {
        binding.emailField.typeface = Typeface.DEFAULT
        binding.emailField.transformationMethod = PasswordTransformationMethod()
        // Both callbacks copy the text into regionName. onTextChanged shows clearPassword once the
        // text is non-empty, and afterTextChanged hides it when the text is empty. Deleting the
        // last character, for example, leaves "" and hides the button.
        binding.emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.regionName = binding.emailField.text.toString()
                if ("" == viewModel.regionName) {
                    binding.clearPassword.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.regionName = binding.emailField.text.toString()
                if ("" != viewModel.regionName) {
                    binding.clearPassword.visibility = View.VISIBLE
                }
            }
        })

        // Same pattern as above, feeding organizationId and toggling clearId.
        binding.passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.organizationId = binding.passwordField.text.toString()
                if ("" == viewModel.organizationId) {
                    binding.clearId.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.organizationId = binding.passwordField.text.toString()
                if ("" != viewModel.organizationId) {
                    binding.clearId.visibility = View.VISIBLE
                }
            }
        })

        // The Done key hides the keyboard and submits; returning true consumes the action, while
        // other actions return false for default handling.
        binding.emailField.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }

        // The alert appears only for logout reasons that ErrorMessages classes as account errors,
        // with the message resource chosen from that reason.
        if (ErrorMessages.isAccountError(viewModel.logoutReason)) {
            AlertDialog.Builder(activity)
                    .setMessage(resources.getString(ErrorMessages.lockedMessageId(viewModel.logoutReason)))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> }.show()
        }

        binding.btnLogin.setOnClickListener(this)
        binding.enterSsoTv.setOnClickListener(this)
        binding.tvDeveloperOptions.setOnClickListener(this)
        binding.ivLogo.setOnClickListener(this)
        binding.clearId.setOnClickListener(this)
        binding.clearPassword.setOnClickListener(this)
        binding.llSignUp.setOnClickListener(this)
        binding.rlLoginPublic.setOnClickListener(this)
        // This view gets its own listener instead of going through onClick, and opens the URL from
        // resources in whatever app handles ACTION_VIEW.
        binding.tvCannotLogin.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.cannot_login_url)))
            startActivity(intent)
        }
        val params = binding.rlBrander.layoutParams
        // The height becomes half the screen width; a 1080 px wide screen gives 540 px.
        params.height = ScreenUtil.getScreenWidth(context) / 2
    }

    fun loadLogoImage(imageView: ImageView) {
        viewModel.loadOrganizationLogo(imageView)
    }

    /**
     * true shows the signup link and the public lower layout and hides the private one; false does
     * the reverse.
     */
    fun showSignupForm(visible: Boolean) {
        if (visible) {
            binding.llSignUp.visibility = View.VISIBLE
            binding.downLayoutPrivate.visibility = View.GONE
            binding.downLayoutPublic.visibility = View.VISIBLE
        } else {
            binding.llSignUp.visibility = View.GONE
            binding.downLayoutPrivate.visibility = View.VISIBLE
            binding.downLayoutPublic.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_login, R.id.rl_login_public -> {
                attemptLogin()
            }

            R.id.enter_sso_tv -> {
                viewModel.startSsoLookup()
            }

            R.id.iv_logo -> {
                // Repeated taps on the logo unlock a hidden option.
                if (++logoTapCount > 4) {
                    viewModel.setSessionPersisted(true)
                    binding.tvDeveloperOptions.visibility = View.VISIBLE
                }
            }

            R.id.clear_password -> {
                // setText("") fires the watchers, which set regionName to "". The next line then
                // leaves null as the final value.
                binding.emailField.setText("")
                viewModel.regionName = null
                binding.clearPassword.visibility = View.GONE
            }

            R.id.clear_id -> {
                // Mirrors clear_password for passwordField, leaving organizationId null after its
                // watchers run.
                binding.passwordField.setText("")
                viewModel.organizationId = null
                binding.clearId.visibility = View.GONE
            }

            // Passes the organization extras and the "from" marker to SignupActivity, then
            // finishes the host.
            R.id.ll_sign_up -> {
                activity?.let {
                    val intent = Intent(it, SignupActivity::class.java)
                    intent.putExtra("from", TAG)
                    viewModel.putOrganizationExtras(intent)
                    it.startActivity(intent)
                }
                activity?.finish()
            }

            R.id.tv_developer_options -> {
                // Unlike the other navigation paths, this one leaves the login activity running
                // underneath.
                startActivity(Intent(activity, DeveloperOptionsActivity::class.java))
            }
        }
    }
}
