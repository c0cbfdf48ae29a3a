/*
 * Runs the account settings screen: it starts background services through intents that carry an
 * EBResultReceiver under the "callback" extra, and each service reports back through
 * onReceiveResult. There the "command" string in the result bundle picks a handler, which updates
 * the view model and can start the next service, forming chains such as auto-signup, then
 * first-time settings, then check registration, then register device. The view model exposes Rx
 * subjects that drive the switches, title and row visibility; their subscriptions live in one
 * CompositeDisposable that is disposed in onDestroy. A background task loads ringtone permissions
 * from ApiManager. The Done button posts EventBus refresh events and finishes.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.data.service.EBResultReceiver
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.domain.LocalEvent
import com.teldetro.mobile.iv.recipient.domain.MenuEvent
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent
import com.teldetro.mobile.iv.recipient.domain.SlidingBrandEvent
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.ui.login.LoginActivity
import com.teldetro.mobile.iv.recipient.ui.login.SSOLoginActivity
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.NotificationsUtil
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Device
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.model.KeywordEvent
import com.teldetro.mobile.model.Ringtone
import app.chat.contacts.AccountSettingsViewModel
import app.chat.contacts.VolumeDialog
import app.databinding.ActivityAccountSettingsBinding
import app.api.config.TaskStatus
import app.badge.NavBadgeManager
import app.drawable.ToastUtils
import app.pubsub.PubNubManager2
import app.location2.LocationPermissionFragment
import app.location2.LocationPermissionManager
import com.teldetro.mobile.model.AccountSetting
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection

/**
 * Serves as the service result listener, the click listener for the profile rows and the
 * checked-change listener for the push and email switches, so one instance handles every callback
 * on this screen.
 */
class AccountSettingsActivity : EBActionBarActivity(), EBResultReceiver.Listener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * TAG is used as the log tag and as the launch-origin value passed when the profile screen is
     * opened from here.
     */
    companion object {
        @JvmField
        val TAG = AccountSettingsActivity::class.java.simpleName
        @JvmField
        val FROM_HOME = "home"
    }

    private lateinit var binding: ActivityAccountSettingsBinding
    private lateinit var viewModel: AccountSettingsViewModel
    private lateinit var resultReceiver: EBResultReceiver
    /**
     * Each service intent is kept after it starts so stopPendingServices can stop that service
     * later; each stays null until its service first runs, and a new start replaces the earlier
     * reference.
     */
    private var loadSettingsIntent: Intent? = null
    private var allowPushIntent: Intent? = null
    private var registerDeviceIntent: Intent? = null
    private var checkRegistrationIntent: Intent? = null
    private var firstTimeSettingsIntent: Intent? = null
    private val disposables = CompositeDisposable()
    /**
     * Launch origins that mark this screen as part of a login or signup flow: the up arrow is
     * hidden, the title text is shown, and Back does not finish the activity.
     */
    private val loginTags = arrayOf(
            LoginActivity.TAG,
            SSOLoginActivity.TAG,
            "SignupActivity",
            "PrivateDeviceRegistration"
    )
    /**
     * Same as loginTags but without the SSO login origin; on Done these origins always open
     * MainActivity, while SSO does so only when there is at most one account.
     */
    private val signupTags = arrayOf(
            LoginActivity.TAG,
            "SignupActivity",
            "PrivateDeviceRegistration"
    )
    /**
     * Blocks a second Done tap from posting events again; it is set to false on the first tap and
     * never reset, because that tap finishes the activity.
     */
    private var doneClickable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AccountSettingsViewModel::class.java)
        // Launch extras are applied before the layout binds, so the bound view model already holds
        // the launch state when the views first read it.
        viewModel.applyIntentExtras(intent)
        binding = ActivityAccountSettingsBinding.inflate(layoutInflater, null, false)
        binding.setViewModel(viewModel)
        setContentView(binding.root)
        // The title provider unwraps the subject's current value with !!, so the subject must
        // already hold a name whenever the toolbar asks for it.
        setupToolbar(binding.appBar.toolbar, { viewModel.getAccountNameSubject().value!! })

        // A no-argument Handler uses the Looper of the thread running onCreate, which is the main
        // thread, so every service result reaches the handlers where they can touch views.
        resultReceiver = EBResultReceiver(Handler())
        resultReceiver.setListener(this)

        // The location permission request is made at most once per install, because the flag is
        // stored right after the request whatever the user answers.
        if (!AppPreferences.getInstance().getBooleanPreference("is_shown_location_permission", false)) {
            LocationPermissionManager.getInstance().requestLocationPermission(this, LocationPermissionFragment.LocationMode.STANDARD, null)
            AppPreferences.getInstance().putBooleanPreference("is_shown_location_permission", true)
        }

        bindUi()

        // Start-up picks exactly one path. Private device registration runs the authorization
        // service first. A cover update shows the signup tip and loads settings. A new account
        // pushes first-time settings. Any other launch just loads the saved settings.
        if (viewModel.isPrivateDeviceRegistration()) {
            val authMfaIntent = viewModel.createAuthorizationIntent(this)
            // Without the receiver the service has no way to report, and none of the result
            // handlers would run.
            authMfaIntent.putExtra("callback", resultReceiver)
            startService(authMfaIntent)
        } else if (viewModel.coverUpdate) {
            showSignupTipIfNeeded()
            loadSettings()
        } else if (viewModel.newAccount) {
            startFirstTimeSettings()
        } else {
            loadSettings()
        }
    }

    /**
     * A pending account goes to main. Ready settings go to main when synced and to Welcome when
     * not, and every other state goes to Welcome. Here it is reached only from an auto-signup
     * error during private device registration.
     */
    private fun navigateOnStart() {
        if (viewModel.isAccountPending()) openMain()
        else if (viewModel.isSettingsReady()) {
            if (viewModel.isSettingsSynced()) openMain()
            else openWelcome()
        } else openWelcome()
    }

    /**
     * The result comes back as check_has_registration_id and leads to registerDevice when a local
     * device id exists. This runs after first-time settings, from the push switch when no device
     * is known, and after certain allow-push errors.
     */
    private fun startCheckRegistration() {
        checkRegistrationIntent = viewModel.createCheckRegistrationIntent(this)
        checkRegistrationIntent!!.putExtra("callback", resultReceiver)
        startService(checkRegistrationIntent)
    }

    private fun disablePasscodeIfNeeded() {
        if (viewModel.isPasscodeEnabled()) {
            PasscodeManager.launchPasscodeDisable(this)
        }
    }

    /**
     * Returns true only when it has handled the error and left the screen, which makes
     * onReceiveResult stop. "User already exists" goes to main. The invitation, organization,
     * signed and username codes show a toast and go to main when the account is secured, otherwise
     * to Welcome. Any other code returns false, so handleAutoSignupResult still handles the
     * status.
     */
    private fun handleAutoSignupError(errorCode: Int, errorMsg: String?): Boolean {
        if (errorCode == EBException.ERROR_CODE_USER_ALREADY_EXIST_1007) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            openMain()
            return true
        }
        when (errorCode) {
            EBException.ERROR_CODE_INVALID_INVITATION_99994, EBException.ERROR_CODE_INVITATION_EXPIRED_99995, EBException.ERROR_CODE_INVALID_ORGANIZATION_99996, EBException.ERROR_CODE_SIGNED_99997, EBException.ERROR_CODE_USERNAME_EXIST_99998 -> {
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
                if (viewModel.isAccountSecured()) openMain()
                else openWelcome()
                return true
            }
        }
        return false
    }

    private fun startFirstTimeSettings() {
        firstTimeSettingsIntent = viewModel.createFirstTimeSettingsIntent(this)
        firstTimeSettingsIntent!!.putExtra("callback", resultReceiver)
        startService(firstTimeSettingsIntent)
    }

    /**
     * On FINISHED the returned account is stored and its ids are copied out, with an empty
     * accountId and a legacy id of 0 when the bundle holds no account. The menu is rebuilt so it
     * reflects the account. A bundle with isCoverUpdate false continues into first-time settings;
     * one with true only reloads settings.
     */
    private fun handleAutoSignupResult(status: TaskStatus, bundle: Bundle, errorMsg: String?) {
        when (status) {
            TaskStatus.RUNNING -> showProgressDialog(R.string.adding_account)
            TaskStatus.FINISHED -> {
                dismissDialog()
                viewModel.setAccount(bundle.getParcelable<Account>("result"))
                viewModel.accountId = viewModel.getAccount()?.id ?: ""
                viewModel.setLegacyAccountId(if (viewModel.getAccount() != null) viewModel.getAccount()!!._id else 0)
                invalidateOptionsMenu()
                if (!bundle.getBoolean("isCoverUpdate")) startFirstTimeSettings()
                else loadSettings()
            }
            TaskStatus.ERROR -> {
                dismissDialog()
                // For private device registration a failed signup leaves this screen through
                // navigateOnStart before the toast is shown.
                if (viewModel.isPrivateDeviceRegistration()) navigateOnStart()
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> { }
        }
    }

    /**
     * RUNNING shows no dialog here. FINISHED stores the defaults, may prompt the signup tip, and
     * moves on to the registration check.
     */
    private fun handleFirstTimeSettingsResult(status: TaskStatus, bundle: Bundle, errorMsg: String?) {
        when (status) {
            TaskStatus.RUNNING -> { }
            TaskStatus.FINISHED -> {
                viewModel.setAccountSettings(bundle.getParcelableArrayList<AccountSetting>("result"))
                showSignupTipIfNeeded()
                startCheckRegistration()
            }
            TaskStatus.ERROR -> {
                // Puts the push switch back to the last value the server confirmed, so the UI does
                // not show a change that failed.
                restoreSwitches()
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> { }
        }
    }

    /**
     * Handles the result of loading the stored settings. Success replaces the view model's
     * settings list, which then drives the switches through their subjects.
     */
    private fun handleSettingsLoaded(status: TaskStatus, bundle: Bundle, errorMsg: String?) {
        when (status) {
            TaskStatus.RUNNING -> showProgressDialog(R.string.loading_please_wait)
            TaskStatus.FINISHED -> {
                dismissDialog()
                viewModel.setAccountSettings(bundle.getParcelableArrayList<AccountSetting>("result"))
            }
            TaskStatus.ERROR -> {
                dismissDialog()
                restoreSwitches()
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> { }
        }
    }

    /**
     * After a device registers, the returned settings replace the current ones and the
     * share-location dialog is offered once the device can receive pushes.
     */
    private fun handleRegisterDeviceResult(status: TaskStatus, bundle: Bundle, errorMsg: String?) {
        when (status) {
            TaskStatus.RUNNING -> showProgressDialog(R.string.loading_please_wait)
            TaskStatus.FINISHED -> {
                dismissDialog()
                viewModel.setAccountSettings(bundle.getParcelableArrayList<AccountSetting>("result"))
                LocationPermissionManager.getInstance().showShareLocationDialog(this)
            }
            TaskStatus.ERROR -> {
                dismissDialog()
                restoreSwitches()
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> { }
        }
    }

    /**
     * The two allow-push codes mean the server has no usable record of this device. When the last
     * confirmed value was off, meaning the user was turning push on, registration runs again. When
     * it was on, the error passes with no toast. Any other error shows its message. In every error
     * case the switch is restored first.
     */
    private fun handleAllowPushResult(status: TaskStatus, bundle: Bundle, errorCode: Int, errorMsg: String?) {
        when (status) {
            TaskStatus.RUNNING -> showProgressDialog(R.string.loading_please_wait)
            TaskStatus.FINISHED -> {
                dismissDialog()
                viewModel.setAccountSettings(bundle.getParcelableArrayList<AccountSetting>("result"))
            }
            TaskStatus.ERROR -> {
                dismissDialog()
                restoreSwitches()
                if (errorCode == EBException.ERROR_CODE_ALLOW_PUSH_ILLEGAL_PARAMETERS || errorCode == EBException.ERROR_CODE_ALLOW_PUSH_DEVICE_NOT_FOUND) {
                    if (!viewModel.lastSettingValue) startCheckRegistration()
                } else Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> { }
        }
    }

    /**
     * Returns true only when no local device id exists; onReceiveResult then stops after the
     * failure toast. Otherwise the server's Device decides the first-device flag: a null Device
     * with a non-empty id registers as a first device. The RUNNING dialog is left open because
     * register_device reports next and dismisses it.
     */
    private fun handleCheckRegistrationResult(status: TaskStatus, bundle: Bundle, errorMsg: String?): Boolean {
        when (status) {
            TaskStatus.RUNNING -> showProgressDialog(R.string.loading_please_wait)
            TaskStatus.FINISHED -> {
                val device = bundle.getParcelable<Device>("result")
                val registrationId = viewModel.getDeviceId()
                if (registrationId.isNullOrEmpty()) {
                    dismissDialog()
                    ToastUtils.showTextToast(this, getString(R.string.failed_to_register_your_device))
                    return true
                } else {
                    registerDevice(device == null, registrationId)
                }
            }
            TaskStatus.ERROR -> {
                AppLogger.logDebug(TAG, "CHECK_HAS_REGISTRATION_ID case ERROR :" + errorMsg)
                dismissDialog()
                restoreSwitches()
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> { }
        }
        return false
    }

    /**
     * Shows no dialog, and on error only a toast; the email switch is not reverted.
     */
    private fun handleShowRtfResult(status: TaskStatus, bundle: Bundle, errorMsg: String?) {
        when (status) {
            TaskStatus.RUNNING -> { }
            TaskStatus.FINISHED -> viewModel.setAccountSettings(bundle.getParcelableArrayList<AccountSetting>("result"))
            TaskStatus.ERROR -> Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
            else -> { }
        }
    }

    /**
     * Keeps the title in step with the account name, attaches the row click listeners, and applies
     * the login-flow layout. In login flows it also posts events that refresh the sliding brand
     * and the report menu, and clears the messages badge.
     */
    private fun bindUi() {
        disposables.add(viewModel.getAccountNameSubject().subscribe({ name -> supportActionBar?.title = name }, { it.printStackTrace() }))
        binding.nameLayout.setOnClickListener(this)
        binding.phoneLayout.setOnClickListener(this)
        binding.logoutLayout.setOnClickListener(this)
        binding.languageLayout.setOnClickListener(this)
        binding.emailLayout.setOnClickListener(this)
        binding.passwordLayout.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        if (viewModel.matchesLoginTag(loginTags)) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            binding.titleText.visibility = View.VISIBLE

            EventBus.getDefault().post(SlidingBrandEvent(SlidingBrandEvent.ACTION_USER_UPDATE))
            EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_SHOW_REPORT, null))
            // onCreate already runs on the UI thread, so runOnUiThread runs this block at once.
            runOnUiThread { NavBadgeManager.getInstance(applicationContext).updateBadge(false, NavBadgeManager.BadgeType.MESSAGES) }

            // The email row is hidden here for private device registration, but a later
            // accountTypeSubject emission sets its visibility again.
            if (viewModel.isPrivateDeviceRegistration()) binding.emailLayout.visibility = View.GONE
        } else supportActionBar?.setDisplayHomeAsUpEnabled(true)

        disposables.add(viewModel.accountTypeSubject.subscribe(
                { hidden -> binding.emailLayout.visibility = if (hidden) View.GONE else View.VISIBLE },
                { it.printStackTrace() }
        ))

        bindSwitchSubjects()
    }

    /**
     * Each switch update detaches the listener, sets the state and reattaches it, so a change made
     * in code never reaches onCheckedChanged and never starts a service. The switch listeners are
     * attached only when one of these subjects emits, so taps made before that are not handled.
     */
    private fun bindSwitchSubjects() {
        disposables.add(viewModel.pushAlertEnabledSubject.subscribe(
                { enabled ->
                    binding.pushSwitch.setOnCheckedChangeListener(null)
                    binding.pushSwitch.isChecked = enabled
                    binding.pushSwitch.setOnCheckedChangeListener(this)
                },
                { it.printStackTrace() }
        ))

        disposables.add(viewModel.settingsLoadedSubject.subscribe(
                { binding.pushSwitch.setOnCheckedChangeListener(this); binding.emailSwitch.setOnCheckedChangeListener(this) },
                { it.printStackTrace() }
        ))

        // A push alert prompt from the view model starts a fresh ringtone load.
        disposables.add(viewModel.pushAlertPromptSubject.subscribe({ RingtoneLoadTask().execute() }, { it.printStackTrace() }))

        disposables.add(viewModel.allowShowRtfSubject.subscribe(
                { enabled ->
                    binding.emailSwitch.setOnCheckedChangeListener(null)
                    binding.emailSwitch.isChecked = enabled
                    binding.emailSwitch.setOnCheckedChangeListener(this)
                },
                { it.printStackTrace() }
        ))

        // The settings block is shown only while the location is public.
        disposables.add(viewModel.locationPublicSubject.subscribe(
                { visible -> binding.settingsLayout.visibility = if (visible) View.VISIBLE else View.GONE },
                { it.printStackTrace() }
        ))
    }

    /**
     * Acts only when launched from signup. Non-public builds ask before opening the profile
     * screen, and public builds open it directly.
     */
    private fun showSignupTipIfNeeded() {
        if (viewModel.matchesLoginTag(arrayOf("SignupActivity"))) {
            if (!EBAppData.isPublic) AlertDialog.Builder(this)
                    .setMessage(R.string.modify_profile_tip)
                    .setPositiveButton(android.R.string.ok) { _, _ -> openManageProfile("SignupActivity") }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> }
                    .create().show()
            else openManageProfile("SignupActivity")
        }
    }

    /**
     * isFirstDevice and the carrier name from TelephonyManager, sent as "type", travel with the
     * registration request; the result comes back as register_device.
     */
    private fun registerDevice(isFirstDevice: Boolean, registrationId: String) {
        val telManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        registerDeviceIntent = viewModel.createRegisterDeviceIntent(this)
        registerDeviceIntent!!.putExtra("is_first_device_reg", isFirstDevice)
        registerDeviceIntent!!.putExtra("type", telManager.networkOperatorName)
        registerDeviceIntent!!.putExtra("callback", resultReceiver)
        startService(registerDeviceIntent)
    }

    /**
     * hasPendingUpdate blocks requests while restoreSwitches resets the switch. Without a
     * registered device the check-registration chain runs instead, and isChecked is not sent.
     */
    override fun onCheckedChanged(btn: CompoundButton, isChecked: Boolean) {
        when (btn.id) {
            R.id.ckb_allow_push -> {
                if (viewModel.hasPendingUpdate) return
                if (!viewModel.hasDevice()) startCheckRegistration()
                else {
                    allowPushIntent = viewModel.createAllowPushIntent(this)
                    allowPushIntent!!.putExtra("allow_push", isChecked)
                    allowPushIntent!!.putExtra("callback", resultReceiver)
                    startService(allowPushIntent)
                }
            }
            R.id.ckb_show_rtf -> updateShowRtf(isChecked)
        }
    }

    /**
     * CLEAR_TOP removes any activities stacked above an existing MainActivity, and finish removes
     * this screen, so Back does not come back to it.
     */
    private fun openMain() {
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(mainIntent)
        finish()
    }

    /**
     * The profile screen is started for a result with request code 102, carrying the account
     * extras and the launch origin.
     */
    private fun openManageProfile(launchedFrom: String) {
        val intent = Intent(this, ManageMyProfileActivity::class.java)
        viewModel.putAccountExtras(intent, launchedFrom)
        startActivityForResult(intent, 102)
    }

    /**
     * Leaves for Welcome in the same way openMain leaves for main: clear the stack above it and
     * finish.
     */
    private fun openWelcome() {
        val intent = Intent(this, WelcomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun restoreSwitches() {
        // The flag keeps onCheckedChanged from sending a new allow-push request while the switch is reset.
        viewModel.hasPendingUpdate = true
        binding.pushSwitch.isChecked = viewModel.lastSettingValue
        viewModel.hasPendingUpdate = false
    }

    /**
     * The settings service and the ringtone task run at the same time and report on their own, so
     * either can finish first.
     */
    private fun loadSettings() {
        loadSettingsIntent = viewModel.createLoadSettingsIntent(this)
        loadSettingsIntent!!.putExtra("callback", resultReceiver)
        this.startService(loadSettingsIntent)
        RingtoneLoadTask().execute()
    }

    override fun onClick(v: View) {
        var launchIntent: Intent
        when (v.id) {
            R.id.manage_my_profile_layout -> openManageProfile(AccountSettingsActivity.TAG)
            // The volume dialog opens only when an account id is known.
            R.id.manage_my_volume -> viewModel.accountId?.let { VolumeDialog(this, it).show() }
            R.id.priority_ringtone_layout -> {
                launchIntent = Intent(this, RingtoneActivity::class.java)
                viewModel.putPriorityRingtoneExtras(launchIntent)
                startActivity(launchIntent)
            }
            R.id.nonringtone_layout -> {
                launchIntent = Intent(this, RingtoneActivity::class.java)
                viewModel.putNonPriorityRingtoneExtras(launchIntent)
                startActivity(launchIntent)
            }
            // After the origin-specific navigation, every Done tap posts the same refresh events
            // for crisis events, org settings, brand, report menu, keywords and the drag view. It
            // then disables the passcode when it is on, makes sure the PubNub clients exist and
            // finishes. For example, an SSO login with two stored accounts opens no MainActivity
            // but still posts all six events.
            R.id.btn_done -> {
                if (!doneClickable) return
                doneClickable = false
                if (viewModel.matchesLoginTag(arrayOf<String>(SSOLoginActivity.TAG))) {
                    if (viewModel.getAccountRepoCount() <= 1) {
                        startActivity(Intent(this, MainActivity::class.java))
                        EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_SWITCH_TO_MESSAGETAB, null))
                        EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null))
                    }
                } else if (viewModel.matchesLoginTag(signupTags)) {
                    startActivity(Intent(this, MainActivity::class.java))
                    EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_SWITCH_TO_MESSAGETAB, null))
                    EventBus.getDefault().post(MessagesEvent(MessagesEvent.ACTION_REFRESH_MESSAGES, null))
                }

                EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_CRISIS_EVENT, null))
                EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_UPDATE_ACCOUNT_ORGSETTING, null))
                EventBus.getDefault().post(SlidingBrandEvent(SlidingBrandEvent.ACTION_USER_UPDATE))
                EventBus.getDefault().post(MenuEvent(MenuEvent.ACTION_SHOW_REPORT, null))
                EventBus.getDefault().post(KeywordEvent(KeywordEvent.ACTION_REFRESH_KEYWORDS))
                EventBus.getDefault().post(LocalEvent(LocalEvent.ACTION_SHOW_OR_HIDE_DRAG_VIEW, null))
                disablePasscodeIfNeeded()
                PubNubManager2.ensureClients()
                finish()
            }
        }
    }

    /**
     * Stops each service whose intent has been created. The intents are not cleared, so calling
     * this again stops the same services again.
     */
    fun stopPendingServices() {
        loadSettingsIntent?.let { stopService(loadSettingsIntent) }
        allowPushIntent?.let { stopService(allowPushIntent) }
        registerDeviceIntent?.let { stopService(registerDeviceIntent) }
        checkRegistrationIntent?.let { stopService(checkRegistrationIntent) }
        firstTimeSettingsIntent?.let { stopService(firstTimeSettingsIntent) }
    }

    /**
     * Back stops the pending services; other keys get the default handling. In login flows Back
     * returns false and the activity stays open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopPendingServices()
            if (viewModel.matchesLoginTag(loginTags)) return false
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The order matters. resultCode must map to a known TaskStatus because of the !!. A non-empty
     * accountId in the bundle replaces the view model's id before the logout check reads it.
     * Account errors post an auto-logout and skip every handler, and autosignup errors are checked
     * before status dispatch. Each bundle names one command, so at most one handler below runs.
     */
    override fun onReceiveResult(resultCode: Int, bundle: Bundle) {
        val status = TaskStatus.fromIndex(resultCode)!!
        val command = bundle.getString("command")
        val errorMsg = bundle.getString("error")

        val accountId = bundle.getString("accountId")
        val isAccountIdEmpty = TextUtils.isEmpty(accountId)
        if (!isAccountIdEmpty) viewModel.accountId = accountId

        // A bundle without error_code counts as HTTP 200.
        val errorCode = bundle.getInt("error_code", HttpURLConnection.HTTP_OK)

        if (ErrorMessages.isAccountError(errorCode)) {
            EventBus.getDefault().post(
                    MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(viewModel.accountId!!, errorCode)))
            return
        }

        if ("autosignup" == command) {
            if (handleAutoSignupError(errorCode, errorMsg)) return
        }

        if ("get_setting_by_account_from_db" == command) handleSettingsLoaded(status, bundle, errorMsg)
        if ("first_time_set_settings" == command) handleFirstTimeSettingsResult(status, bundle, errorMsg)
        if ("register_device" == command) handleRegisterDeviceResult(status, bundle, errorMsg)
        if ("allow_push" == command) handleAllowPushResult(status, bundle, errorCode, errorMsg)
        if ("check_has_registration_id" == command) {
            if (handleCheckRegistrationResult(status, bundle, errorMsg)) return
        }
        if ("update_allow_show_rtf_setting_db" == command) handleShowRtfResult(status, bundle, errorMsg)
        if ("autosignup" == command) handleAutoSignupResult(status, bundle, errorMsg)
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume so the receiver reports to this instance.
        resultReceiver.setListener(this)
        updateProfileText()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Sets the two text views from the view model's ringtone pair; a null pair leaves both texts
     * unchanged.
     */
    protected fun updateProfileText() {
        val ringtones = viewModel.resolveRingtoneNames()
        if (ringtones != null) {
            binding.logoutText.text = ringtones.first
            binding.versionText.text = ringtones.second
        }
    }

    /**
     * While a load runs, pushAlertShown stays true; onPostExecute resets it. The inner class
     * reaches the activity's view model and context from the background thread.
     */
    private inner class RingtoneLoadTask : AsyncTask<Void, Void, Ringtone?>() {
        private var error: Exception? = null

        override fun onPreExecute() {
            viewModel.pushAlertShown = (true)
        }

        override fun doInBackground(vararg params: Void): Ringtone? {
            try {
                // The account must already be set, or the !! throws; that error is then caught
                // below like any other failure.
                return ApiManager.getPermission(viewModel.getAccount()!!.id)
            } catch (e: Exception) {
                error = e
                AppLogger.logDebugWithThrowable(TAG, "LoadRingtoneTask failure...", e)
                // Account errors request logout right away from the background thread. Other API
                // errors go to markInactive with the current account id.
                if (e is ApiException) {
                    val errorCode = e.code
                    if (ErrorMessages.isAccountError(errorCode)) {
                        val accountId = viewModel.getAccount()?.id ?: ""
                        EventBus.getDefault().post(
                                MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(accountId, errorCode)))
                    } else ErrorMessages.markInactive(this@AccountSettingsActivity, viewModel.accountId, errorCode)
                }
                return null
            }
        }

        override fun onCancelled() { }

        /**
         * On success the result is applied even when it is null, but the text refreshes only for a
         * non-null ringtone. A session error shows its message and closes the screen. Non-API
         * errors show a toast. Other API error codes show nothing here. pushAlertShown is cleared
         * on every path through this method.
         */
        override fun onPostExecute(ringtone: Ringtone?) {
            if (error == null) {
                viewModel.applyRingtone(ringtone)
                if (ringtone != null) updateProfileText()
            } else if (error is ApiException) {
                val errorCode = (error as ApiException).code
                if (ErrorMessages.isAccountError(errorCode)) {
                    // Logout was already requested in doInBackground.
                } else if (ErrorMessages.isSessionError(errorCode)) {
                    ToastUtils.showTextToast(this@AccountSettingsActivity, ErrorMessages.getMessageFor(this@AccountSettingsActivity, error))
                    finish()
                }
            } else NotificationsUtil.showErrorToast(this@AccountSettingsActivity, error!!, viewModel.accountId)
            viewModel.pushAlertShown = (false)
        }
    }

    /**
     * Sends the new email setting as "setting_value"; the result comes back as
     * update_allow_show_rtf_setting_db and goes to handleShowRtfResult.
     */
    fun updateShowRtf(newValue: Boolean) {
        val updateShowRtfIntent = viewModel.createShowRtfIntent(this)
        updateShowRtfIntent.putExtra("setting_value", newValue)
        updateShowRtfIntent.putExtra("callback", resultReceiver)
        startService(updateShowRtfIntent)
    }

}
