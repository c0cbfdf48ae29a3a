/*
 * Runs a signup screen: it loads a signup template through SignupViewModel, fills the form from
 * it, checks the input when the user submits and reports the result. onCreate sets up the binding
 * and subscribes to the view model's fetch and submit state streams, keeping both subscriptions in
 * one CompositeDisposable that is disposed in onDestroy. It then asks the view model for signup
 * info, and a successful fetch drives fillSignupForm. Pickers for the security question, the
 * location and the country codes return through onActivityResult under request codes 100 to 104,
 * which write the chosen values into the view model and the bound views. Submitting, from the
 * toolbar done item or the keyboard Done action, needs the terms checkbox ticked and runs
 * validateSignupForm; submitSignup is called only when that yields UnknownError.
 */
package com.teldetro.mobile.iv.recipient.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.entity.ContactAddress
import com.teldetro.mobile.iv.recipient.domain.RequestSignup
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.ui.setting.CountryCodeActivity
import com.teldetro.mobile.iv.recipient.ui.setting.WebViewUI
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Country
import com.teldetro.mobile.util.EBStringUtil
import app.api.config.ApiConfig
import app.databinding.SignupBinding
import app.event.util.ImageLoader
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject
import app.login.sso.LoginFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.drawable.ToastUtils

class SignupActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SignupBinding
    private lateinit var viewModel: SignupViewModel
    /**
     * Holds the "from" intent extra; LoginFragment.TAG or "SearchOrgEventActivity" here shows
     * formContainer and passes true to loadFromIntent.
     */
    private var fromActivity: String? = null
    /**
     * Collects the fetch and submit subscriptions made in onCreate so onDestroy can drop both at
     * once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Read by onPrepareOptionsMenu; only a fetch failure sets it false, and invalidateOptionsMenu
     * then hides the done item.
     */
    private var doneVisible = true

    /**
     * Filled by component.inject in onCreate; loadLogo does nothing while this is null.
     */
    @Inject
    @JvmField
    var imageLoader: ImageLoader? = null

    /**
     * Copies the template into the inputs: firstName into extraInput, lastName into phoneExtInput,
     * email into firstNameInput and orgName into lastNameInput, which is then made visible.
     */
    private fun fillSignupForm(signup: RequestSignup) = with(binding) {
        extraInput.setText(signup.firstName)
        phoneExtInput.setText(signup.lastName)

        firstNameInput.setText(signup.email)
        lastNameInput.setText(signup.orgName)
        lastNameInput.visibility = View.VISIBLE
        // fedRampUser is tested before isPublic, so a public FedRAMP user gets password_federal,
        // and other public users get public_password_instructions.
        val passwordInstructions = when {
            signup.fedRampUser -> { resources.getString(R.string.password_federal) }
            this@SignupActivity.viewModel.isPublic -> { resources.getString(R.string.public_password_instructions) }
            else -> { resources.getString(R.string.password_instructions) }
        }
        phoneLabel.text = passwordInstructions
        // Editability flags are applied only for non-public signups, and there the `!!` throws if
        // firstNameEditable or lastNameEditable is null.
        if (!this@SignupActivity.viewModel.isPublic) {
            if (!signup.firstNameEditable!!) {
                extraInput.isEnabled = false
            }

            if (!signup.lastNameEditable!!) {
                phoneExtInput.isEnabled = false
            }
        }

        // Without a contactLocationSetting the address and contact path sections keep their layout
        // defaults.
        val contactLocationSetting = signup.contactLocationSetting ?: return@with

        // An editable location shows the address block with country preset to "US" until the
        // location or country picker changes it.
        if (contactLocationSetting.location?.editable == true) {
            this@SignupActivity.viewModel.country = "US"
            addressContainer.visibility = View.VISIBLE
            privacyText.text = "United States"
        }

        // Path types are matched exactly against "SMS" and "PHONE", and other types are skipped;
        // if two paths share a type, the later one overwrites the earlier one's prompt and
        // country.
        for (path in contactLocationSetting.deliverPaths) {
            if ("SMS" == path.type) {
                this@SignupActivity.viewModel.smsContactPathId = "US"
                zipContainer.visibility = View.VISIBLE
                countryText.text = path.prompt
                noteText.text = "United States"
                hintText.text = "+1"
                // A mandatory path only changes the input hint to "required"; this loop adds no
                // other check.
                if (path.mandatory) {
                    companyInput.setHint(R.string.required)
                }
            } else if ("PHONE" == path.type) {
                this@SignupActivity.viewModel.phoneContactPathId = "US"
                stateContainer.visibility = View.VISIBLE
                helpText.text = path.prompt
                loginLink.text = "United States"
                forgotLink.text = "+1"
                if (path.mandatory) {
                    passwordInput.setHint(R.string.required)
                }
            }
        }
    }

    /**
     * Swaps the locate prompt for the address table; with a null address the table is shown but
     * its text views keep whatever they held before.
     */
    private fun fillAddress(address: ContactAddress?) = with(binding) {
        locatePrompt.visibility = View.INVISIBLE
        supportText.visibility = View.VISIBLE
        tableLayout.visibility = View.VISIBLE
        if (address != null) {
            supportText.text = address.streetAddress
            tvSuite.text = address.suite
            tvCity.text = address.city
            tvState.text = address.state
            tvZipcode.text = address.postalCode
            privacyText.text = address.countryName
            // When gisLocation is null, the safe call gives null and toString() on it yields the
            // text "null".
            tvLat.text = address.gisLocation?.lat.toString()
            tvLong.text = address.gisLocation?.lon.toString()
        }
    }

    /**
     * Maps the first validation result to a toast, plus focus on the matching input when one is
     * given; a null view means toast only. Prompt-carrying errors format their message with
     * error.prompt, and UnknownError is the one branch that submits.
     */
    private fun showValidationError() = with(binding) {
        when (val error = this@SignupActivity.viewModel.validateSignupForm()) {
            is ValidationError.UsernameRequired -> showErrorMessage(codeInput, error.messageResId)
            is ValidationError.UsernameNotCorrect -> showErrorMessage(codeInput, error.messageResId)

            is ValidationError.FirstNameRequired -> showErrorMessage(extraInput, error.messageResId)

            is ValidationError.LastNameRequired -> showErrorMessage(phoneExtInput, error.messageResId)

            is ValidationError.PasswordRequired -> showErrorMessage(dobInput, error.messageResId)
            is ValidationError.PasswordFederal -> showErrorMessage(dobInput, error.messageResId)
            is ValidationError.PublicPasswordInstructions -> showErrorMessage(dobInput, error.messageResId)
            is ValidationError.PasswordInstructions -> showErrorMessage(dobInput, error.messageResId)
            is ValidationError.PublicPasswordHint -> showErrorMessage(searchInput, error.messageResId)
            is ValidationError.PasswordHint -> showErrorMessage(searchInput, error.messageResId)

            is ValidationError.PasswordMismatch -> showErrorMessage(searchInput, error.messageResId)

            is ValidationError.SelectQuestion -> showErrorMessage(extraLabel, error.messageResId)
            is ValidationError.AnswerRequired -> showErrorMessage(emailInput, error.messageResId)
            is ValidationError.AnswerLength -> showErrorMessage(emailInput, error.messageResId)

            is ValidationError.EmailRequired -> showErrorMessage(firstNameInput, error.messageResId)
            is ValidationError.EmailNotCorrect -> showErrorMessage(firstNameInput, error.messageResId)
            is ValidationError.EmailLength -> showErrorMessage(null, error.messageResId)

            is ValidationError.LocationNameRequired -> showErrorMessage(null, error.messageResId)
            is ValidationError.LocationNameLengthInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.SelectAddress -> showErrorMessage(null, error.messageResId)
            is ValidationError.AddressRequired -> showErrorMessage(null, error.messageResId)
            is ValidationError.StreetAddressLengthInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.SuiteLengthInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.CityLengthInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.StateLengthInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.PostalCodeLengthInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.CountryRequired -> showErrorMessage(null, error.messageResId)
            is ValidationError.SmsNumberRequired -> showErrorMessage(null, error.messageResId)
            is ValidationError.SmsNumberInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.PhoneNumberRequired -> showErrorMessage(null, error.messageResId)
            is ValidationError.PhoneNumberInvalid -> showErrorMessage(null, error.messageResId)
            is ValidationError.AnswerPromptRequired -> showErrorMessage(null, error.messageResId, error.prompt)
            is ValidationError.AnswerTooLong -> showErrorMessage(null, error.messageResId, error.prompt)
            is ValidationError.QuestionRequired -> showErrorMessage(null, error.messageResId, error.prompt)
            is ValidationError.QuestionTooLong -> showErrorMessage(null, error.messageResId, error.prompt)
            is ValidationError.UnknownError -> this@SignupActivity.viewModel.submitSignup()
            else -> showErrorMessage(null, error.messageResId)
        }
    }

    /**
     * The request code picks the onActivityResult branch: 102 sets the location country, 103 the
     * SMS country and 104 the phone country.
     */
    private fun startCountryCode(requestCode: Int) {
        val intent = Intent(this, CountryCodeActivity::class.java)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Does nothing when the view model returns no logo/region pair; EU accounts use the production
     * token and all other regions use the environment token.
     */
    fun loadLogo(view: ImageView) {
        viewModel.getBrandingLogoAndRegion()?.let {
            val (logo, region) = it
            if (imageLoader != null) {
                val token = if (region == Account.Region.EU) ApiConfig.prodToken() else ApiConfig.getEnvironmentToken()
                imageLoader?.loadLogoIntoViewDefault(region, token, view, logo)
            }
        }
    }

    /**
     * Request code 101 brings back a ContactAddress handled in onActivityResult.
     */
    public fun openLocationSearch() {
        val intent = Intent(this, SearchLocationWithMapActivity::class.java)
        startActivityForResult(intent, 101)
    }

    /**
     * Cancelled or failed results go straight to super, so no picker value is touched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        when (requestCode) {
            100 -> {
                val question = data?.getStringExtra("question")
                val value = data?.getStringExtra("question_value")
                // An empty question leaves the label and viewModel.securityQuestion unchanged.
                if (!EBStringUtil.isEmpty(question)) {
                    binding.extraLabel.text = question
                    viewModel.securityQuestion = value
                }
            }
            101 -> {
                // The non-null cast throws if data or the "contactAddress" extra is missing. The
                // address's country also becomes viewModel.country.
                viewModel.contactAddress = data?.getParcelableExtra<Parcelable>("contactAddress") as ContactAddress
                val address = viewModel.contactAddress
                viewModel.country = address?.country
                fillAddress(viewModel.contactAddress)
            }

            102 -> {
                // The ISO code from country.code goes to the view model, and the first
                // destructured component is shown as the location label.
                val country = data?.getParcelableExtra<Parcelable>("country") as Country
                val (name, _, _) = country
                val isoCode = country.code
                viewModel.country = isoCode
                binding.privacyText.text = name
            }

            103 -> {
                val country = data?.getParcelableExtra<Parcelable>("country") as Country
                // The dial code gets a plus sign for display, so a phoneCode of 44 shows as "+44",
                // while the view model keeps only the ISO code.
                val (name, phoneCode, _) = country
                val isoCode = country.code
                viewModel.smsContactPathId = isoCode
                binding.noteText.text = name
                binding.hintText.text = "+$phoneCode"
            }
            104 -> {
                val country = data?.getParcelableExtra<Parcelable>("country") as Country
                val (name, phoneCode, _) = country
                val isoCode = country.code
                viewModel.phoneContactPathId = isoCode
                binding.loginLink.text = name
                binding.forgotLink.text = "+$phoneCode"
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Dispatches taps by view id; ids not listed fall through to an empty branch and are ignored.
     */
    override fun onClick(v: View) = with(binding) {
        when (v.id) {
            R.id.faqs_tv -> openWebPage(getString(R.string.faqs))
            // Tapping the row toggles the checkbox, so the whole row acts as the terms switch.
            R.id.i_accept_cb_layout -> { termsCheckBox.isChecked = !termsCheckBox.isChecked }
            R.id.i_accept_terms_of_use -> openWebPage(getString(R.string.term_of_use))
            R.id.layout_locate -> openLocationSearch()
            R.id.ll_already_registered -> openLogin()
            R.id.overview_tv -> openWebPage(getString(R.string.overview))
            R.id.privacy_policy_tv -> openWebPage(getString(R.string.privacy_policy))
            R.id.security_question_layout -> openSecurityQuestions()
            R.id.tv_location_country -> startCountryCode(102)
            R.id.tv_phone_country -> startCountryCode(104)
            R.id.tv_sms_country -> startCountryCode(103)
            else -> { }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the light theme is in place when the activity is created;
        // setDefaultNightMode applies to the whole app process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        // The provider returns the same view model across configuration changes, so form state in
        // it survives rotation.
        viewModel = ViewModelProviders.of(this).get(SignupViewModel::class.java)

        binding = SignupBinding.inflate(layoutInflater, null, false)
        // The view model is bound before the root view is attached, so layout expressions have it
        // from the first draw.
        binding.setViewModel(viewModel)
        setContentView(binding.root)
        // Injection must run before loadLogo below, or imageLoader is still null and no logo
        // loads.
        EBApplication.getInstance().component.inject(this)


        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appBar.toolbar.setTitleTextColor(resources.getColor(R.color.color_signup_title))


        fromActivity = intent.getStringExtra("from")

        // A true result from loadFromIntent dismisses the passcode screen; the flag passed in
        // tells the view model whether the caller was the login fragment or the org search.
        if (viewModel.loadFromIntent(intent, LoginFragment.TAG == fromActivity || "SearchOrgEventActivity" == fromActivity)) {
            PasscodeManager.dismissShowActivity()
        }

        // Fetch states: Loading shows a progress dialog, Success fills the form when a template
        // came back, and Failure shows the error panel and hides the done item.
        viewModel.fetchStateSubject.subscribe { state ->
            when (state) {
                is SignupViewModel.RequestState.Loading -> showProgressDialog(R.string.loading_please_wait)
                is SignupViewModel.RequestState.Success -> {
                    dismissDialog()
                    state.requestSignup?.let { fillSignupForm(it) }
                }
                is SignupViewModel.RequestState.Failure -> {
                    val message = ErrorMessages.getMessageFor(this@SignupActivity, state.throwable)
                    binding.rootLayout.visibility = View.VISIBLE
                    binding.errorText.text = message
                    doneVisible = false
                    invalidateOptionsMenu()
                    dismissDialog()
                }
            }
        }.addTo(disposables)

        // On success the user is sent to LoginActivity and this screen finishes; on failure a
        // Throwable that is not an Exception reaches the toast helper as null.
        viewModel.submitStateSubject.subscribe { state ->
            when (state) {
                is SignupViewModel.SubmitState.Loading -> showProgressDialog(R.string.loading_please_wait)
                is SignupViewModel.SubmitState.Success -> {
                    dismissDialog()
                    ToastUtils.showToastResource(this, R.string.registered_successfully)
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }
                is SignupViewModel.SubmitState.Failure -> {
                    dismissDialog()
                    // The `as?` cast yields null rather than throwing, so any Throwable type is
                    // accepted here.
                    NotificationsUtil.showErrorToast(this, state.throwable as? Exception, null)
                }
            }
        }.addTo(disposables)


        // The label starts at the first array entry, which throws if the array is empty, while
        // viewModel.securityQuestion is set only when the picker returns.
        val questions = resources.getStringArray(R.array.security_questions)
        binding.extraLabel.text = questions[0]

        binding.emailLabel.setOnClickListener(this)
        binding.headerText.setOnClickListener(this)
        binding.termsContainer.setOnClickListener(this)
        binding.signupButton.setOnClickListener(this)
        binding.nameContainer.setOnClickListener(this)
        binding.privacyText.setOnClickListener(this)
        binding.noteText.setOnClickListener(this)
        binding.loginLink.setOnClickListener(this)
        binding.formContainer.setOnClickListener(this)
        binding.termsContainer.setOnClickListener(this)
        binding.phoneContainer.setOnClickListener(this)

        // The keyboard Done action on this input runs the same terms check and validation as
        // topRightAction; returning true consumes the action and false leaves other actions to the
        // system.
        binding.firstNameInput.setOnEditorActionListener { v, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // The keyboard is hidden first so validation toasts and focus changes are not
                // covered by it.
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                imm.hideSoftInputFromWindow(v.windowToken, 0)

                if (binding.termsCheckBox.isChecked) {
                    showValidationError()
                } else {
                    ToastUtils.showResourceToast(this, R.string.i_no_accept)
                }

                true
            } else {
                false
            }
        }

        // Only callers from the login fragment or the org search see formContainer; all others get
        // it removed from the layout.
        if (LoginFragment.TAG == fromActivity || "SearchOrgEventActivity" == fromActivity) {
            binding.formContainer.visibility = View.VISIBLE
        } else {
            binding.formContainer.visibility = View.GONE
        }


        loadLogo(binding.passwordToggle)
        // Both state subscriptions above are already in place when this request starts, so its
        // Loading, Success and Failure states reach the handlers.
        viewModel.requestSignupInfo()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_signup, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops both subjects from calling back into a destroyed activity.
        disposables.dispose()
    }

    /**
     * Home closes the screen, done runs validation, and both return true as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> //back button
                finish()
            R.id.done -> topRightAction()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Runs each time the menu is rebuilt, so the done item follows doneVisible after
     * invalidateOptionsMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        setToolbarTitle()
        menu.findItem(R.id.done).isVisible = doneVisible
        return super.onPrepareOptionsMenu(menu)
    }


    private fun setToolbarTitle() {
        supportActionBar?.setTitle(R.string.signup)
    }

    private fun topRightAction() {
        if (binding.termsCheckBox.isChecked) {
            showValidationError()
        } else {
            ToastUtils.showResourceToast(this, R.string.i_no_accept)
        }
    }

    /**
     * The view model adds its signup extras to the intent, so the web view gets the URL along with
     * the signup context.
     */
    private fun openWebPage(url: String) {
        val intent = Intent(this, WebViewUI::class.java)
        viewModel.putSignupExtras(intent, url)
        startActivity(intent)
    }

    /**
     * With an arg, the message is formatted with it and shown only if the result is not blank;
     * without one, the resource is shown as is. Focus moves to the view when one is given.
     */
    private fun showErrorMessage(view: View?, @StringRes messageResId: Int, arg: String? = null) {
        arg?.let {
            ToastUtils.showToastIfNotBlank(this, getString(messageResId, arg))
        } ?: run {
            ToastUtils.showToastResource(this, messageResId)
        }
        view?.requestFocus()
    }

    /**
     * Organization extras go to the login screen, and finish() keeps Back from returning to
     * signup.
     */
    fun openLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        viewModel.putOrganizationExtras(intent)
        startActivity(intent)
        finish()
    }

    /**
     * Request code 100 returns the question text and its value, read in onActivityResult.
     */
    fun openSecurityQuestions() {
        val intent = Intent(this, QuestionActivity::class.java)
        startActivityForResult(intent, 100)
    }

    companion object
}
