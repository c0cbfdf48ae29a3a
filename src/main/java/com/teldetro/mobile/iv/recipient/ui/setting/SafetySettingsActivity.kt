/*
 * Settings screen for safety alerts: the alert recipient account, panic code, auto check-in and
 * its frequency, the alert phone number with its country, the current country for emergency calls,
 * and sending SOS with a map. Values live in AppPreferences, and the views are filled from them.
 * onCreate reads the "from" extra, applies any account passed in the intent, then runs setupViews,
 * which wires the listeners and shows or hides each section. Which sections are visible depends on
 * flags of the selected account and, once the repository stream delivers, on that account's
 * AccountSafetySettings. Clicks open other screens, and onEvent refreshes the section named by
 * each SafetySettingEvent received on the default EventBus while the activity exists. Leaving
 * through the back key or the home arrow goes through handleBackNavigation, which can refuse to
 * finish until required values are set.
 */
package com.teldetro.mobile.iv.recipient.ui.setting

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.Frequency
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.PlatformChecks
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.Country
import com.teldetro.mobile.model.CustomButtonActionType
import com.teldetro.mobile.util.EBActionBarUtils
import app.account.AccountRepository
import app.safety2.SafetySettingUtil
import app.safety2.SafetyActions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.chat.contacts.SettingsFragment
import app.ui.dialog.ContentDialog
import safety.SafetySettingsRepository
import app.databinding.SafetySettingsBase
import country.data.CountryLoader
import app.device.DeviceUtils
import app.permission.PermissionRequester
import app.location2.LocationReporter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SafetySettingsActivity : EBActionBarActivity(), View.OnClickListener {
    /**
     * Last frequency read or defaulted by updateCheckInFrequency while check-in is on; it is read
     * back with !! right after being set there.
     */
    private var frequency: Frequency? = null
    /**
     * Always the AppPreferences singleton; init, loadAccountFromIntent and setupViews all assign
     * getInstance() again.
     */
    private var settings: AppPreferences
    /**
     * Set in onCreate before setupViews registers the check-in listener, which dereferences it
     * with !!.
     */
    private var context: Context? = null
    /**
     * The "from" intent extra; it is compared with SafetyActions.fromSource to apply an intent
     * account and with SettingsFragment.TAG to skip the country request.
     */
    private var source: String? = null
    private lateinit var binding: SafetySettingsBase
    /**
     * Set when the recipient changes in onEvent and cleared by the next onResume, so the
     * permission check reruns once for the new account.
     */
    private var resumeRefresh = false
    /**
     * Holds the subscription made by each loadSafetySettings call. onDestroy calls dispose() on it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The property has no initializer and is non-null, so it must be assigned here before any
     * method reads it.
     */
    init {
        settings = AppPreferences.getInstance()
    }

    /**
     * The callback only updates the country text. This runs from setupViews unless opened from
     * SettingsFragment, and again on CHECK_POP_911_DIALOG.
     */
    private fun requestCountry() {
        SafetySettingUtil.INSTANCE.requestCountryCheck(this) { country -> showCountryName(country) }
    }

    /**
     * Displays country name
     */
    private fun showCountryName(country: Country) {
        // Same color as updateEmergencyCallState uses when a country is known; the color_sanctuary
        // color marks that none is stored.
        binding.tvCurrentlyIn.text = country.name
        binding.tvCurrentlyIn.setTextColor(ContextCompat.getColor(this, R.color.top_title))
    }

    /**
     * Handle back arrow or back button press
     */
    private fun handleBackNavigation() {
        // Checks run in this order and the first failure shows its dialog and returns without
        // finishing: a saved country while the safety setting is active, then a panic code while
        // the panic section is visible, then a valid phone while the phone section is visible.
        if (SafetySettingUtil.INSTANCE.isSafetySettingActive() && SafetySettingUtil.INSTANCE.savedCountry == null) {
            showErrorMessage(R.string.please_select_country)
            return
        }

        // The second section is visible only when the selected account uses SOS or GarteRo, as
        // loadSafetySettings sets it.
        if (binding.secondSection.visibility == View.VISIBLE && TextUtils.isEmpty(settings.getPanicCode())) {
            showCreatePanicCodeDialog()
            return
        }

        // The phone number is saved only when its section is shown, which applySettingsVisibility
        // allows for accounts with the SEND_PHONE_NUMBER action.
        val thirdSection = binding.thirdSection
        if (thirdSection != null && thirdSection.visibility == View.VISIBLE) {
            if (!isPhoneNumberValid) {
                showErrorMessage(R.string.phone_number_invalid)
                return
            }
            // Saving happens only here, so a phone or phone country changed on this screen is
            // stored only when the user leaves through back navigation.
            saveAlertRecipientPhone()
        }
        finish()
    }

    /**
     * Validates phone number for maximum length.
     */
    private val isPhoneNumberValid: Boolean
        get() {
            // The predicate trim removes every character up to and including the space from both
            // ends.
            val phone = binding.etPhoneNumber.text.toString().trim { it <= ' ' }
            var valid = true
            // Only length is checked: an empty number passes, 20 characters pass, and 21
            // characters fail; digits and format are not checked.
            if (!TextUtils.isEmpty(phone) && phone.length > 20) {
                valid = false
            }
            return valid
        }

    /**
     * Yes clears the stored panic code; cancel only cancels the dialog and keeps it.
     */
    private fun showClearPanicCodeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.clear_panic_code)
        builder.setMessage(R.string.clear_panic_code_confirm)
        builder.setPositiveButton(android.R.string.yes) { dialog, which -> clearPanicCode(dialog, which) }
        builder.setNegativeButton(android.R.string.cancel) { dialog, which -> cancelDialog(dialog, which) }
        builder.create().show()
    }

    private fun clearPanicCode(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Clearing to null makes updatePanicCodeState show the create label and both description
        // texts again.
        settings.setPanicCode(null)
        updatePanicCodeState()
    }

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * The dialog has only an OK button, which opens PanicCodeActivity; back navigation then stays
     * blocked until a panic code is stored.
     */
    private fun showCreatePanicCodeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.go_create_paniccode)
        builder.setPositiveButton(android.R.string.ok) { dialog, which -> openPanicCodeScreen(dialog, which) }
        builder.create().show()
    }

    private fun openPanicCodeScreen(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        val panicIntent = Intent(this, PanicCodeActivity::class.java)
        // TAG identifies this screen to PanicCodeActivity, the same extra that the panic code row
        // click passes.
        panicIntent.putExtra("from", TAG)
        startActivity(panicIntent)
    }

    /**
     * Looks up the recipient by the stored send-alert id; only an account with isUseEmergencyCall
     * shows the fifth section and makes the current country row clickable. Runs on every onResume
     * and after a recipient change.
     */
    private fun updateEmergencyCallState() {
        val account = AccountRepository.getInstance().getAccountById(settings.getSendAlertToId())
        if (account != null && account.isUseEmergencyCall) {
            binding.llCurrentlyInRow.setOnClickListener(this)
            binding.fifthSection.visibility = View.VISIBLE

            // display current country name
            val country = settings.getCurrentCountry()
            // A stored country is shown in the title color; with none, only the color changes to
            // color_sanctuary and the text stays as it was.
            if (country != null) {
                binding.tvCurrentlyIn.text = country.name
                binding.tvCurrentlyIn.setTextColor(ContextCompat.getColor(this, R.color.top_title))
            } else {
                binding.tvCurrentlyIn.setTextColor(ContextCompat.getColor(this, R.color.color_sanctuary))
            }
        } else {
            binding.fifthSection.visibility = View.GONE
        }

    }

    /**
     * Only applies when "from" equals SafetyActions.fromSource. The accountId extra must match
     * an account in AccountRepository, since account!! throws otherwise. It runs before
     * setupViews, so the stored name and id are the ones shown.
     */
    private fun loadAccountFromIntent() {
        if (SafetyActions.fromSource == source) {
            val accountId = intent.getStringExtra("accountId")
            if (!TextUtils.isEmpty(accountId)) {
                val account = accountId?.let { AccountRepository.getInstance().getAccountById(it) }
                settings = AppPreferences.getInstance()
                settings.putStringPreference("send_alert_to_name", account!!.nickname)
                settings.setSendAlertToId(accountId)
            }
        }
    }

    /**
     * Order matters: the check-in listener is attached after updateCheckInVisibility has set the
     * box, and the SOS map listener after its initial value, so those first values are not handled
     * as user toggles.
     */
    private fun setupViews() {
        setupToolbar(binding.appBar.toolbar) {
            getString(R.string.safety_settings)
        }

        val titleColor = ContextCompat.getColor(this, R.color.color_signup_title)
        EBActionBarUtils.setActionBarColors(this, binding.appBar.toolbar, titleColor, Color.WHITE)

        binding.layoutSafetyAlertsTo.setOnClickListener(this)

        binding.layoutAutoCheckInFrequency.setOnClickListener(this)

        // wire up panic pin
        binding.layoutPanicCode.setOnClickListener(this)

        // Reassigned to the same singleton before the preferences are read below.
        settings = AppPreferences.getInstance()


        // restoreSelectedAccount sets this text, so each recipient shown there recomputes check-in
        // visibility through this watcher.
        binding.tvSafetyAlertsTo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                updateCheckInVisibility()
            }
        })

        // Runs before the check-in listener exists, so the stored flag is shown without calling
        // onCheckInToggled.
        updateCheckInVisibility()
        // Fills the panic section now; the third and sixth sections follow when the settings
        // stream delivers.
        loadSafetySettings()

        // From here on, any change of the box, including ones made in code by
        // updateCheckInFrequency, runs onCheckInToggled.
        binding.cbAutoCheckIn.setOnCheckedChangeListener { button, isChecked -> onCheckInToggled(button, isChecked) }

        // if checkin is on but user has not accepted location/gps permission then turn checkin off
        if (!DeviceUtils.canUseLocation(this)) {
            // The listener is attached, so unchecking here goes through onCheckInToggled(false),
            // which stores the flag off and clears the stored frequency; a box already unchecked
            // fires nothing.
            binding.cbAutoCheckIn.isChecked = false
        }

        binding.layoutPhoneNumber.setOnClickListener(this)

        //safety phone
        val safetyPhone = settings.getStringPreferenceOrDefault("safety_phone_phonenumber", "")
        // With no stored number, the phone country comes from the device locale, and the number
        // field stays empty; otherwise the stored name, code and number are restored.
        if (TextUtils.isEmpty(safetyPhone)) {
            val defaultCountry = CountryLoader.findByLocale(this)
            if (defaultCountry != null) {
                binding.tvCountryName.text = defaultCountry.name

                // saveAlertRecipientPhone later stores this displayed text without its first
                // character.
                val dialCode = resources.getString(R.string.country_code, defaultCountry.dialCode)
                binding.tvCountryCode.text = dialCode
            }
        } else {
            val countryName = settings.getStringPreferenceOrDefault("safety_phone_countryname", "")
            val countryCode = settings.getStringPreferenceOrDefault("safety_phone_countrycode", "")

            binding.tvCountryName.text = countryName
            val dialCode = resources.getString(R.string.country_code, countryCode)
            binding.tvCountryCode.text = dialCode

            binding.etPhoneNumber.setText(safetyPhone)
        }

        // request country
        if (SettingsFragment.TAG != source) {
            // Skipped when the screen was opened from SettingsFragment.
            requestCountry()
        }

        //check permission
        requestSafetyPermissions(restoreSelectedAccount())
        // The stored value is set before the listener is attached, so restoring it is not written
        // back.
        binding.switchSosMap.isChecked = settings.isEnableSosWithMap()
        binding.switchSosMap.setOnCheckedChangeListener { button, isChecked -> onAutoSendToggled(button, isChecked) }
    }

    /**
     * Turning on requires PlatformChecks.checkServices to pass. On failure the box is unchecked,
     * which calls this listener again with false and so also clears the stored frequency, then the
     * flag is stored false.
     */
    private fun onCheckInToggled(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // check gps is on but user has not accepted location/gps permission
            if (!PlatformChecks.checkServices(context!!)) {
                binding.cbAutoCheckIn.isChecked = false
                settings.setAutoCheckIn(false)
                return
            }
        }

        // The flag is stored before updateCheckInFrequency, which keeps a stored frequency or
        // stores the 8-hour default.
        settings.setAutoCheckIn(isChecked)
        // The flag, and when on the frequency (8 hours by default), are stored before
        // LocationReporter is started.
        updateCheckInFrequency(isChecked)

        if (isChecked) {
            // Only the on path calls LocationReporter here.
            LocationReporter.startAutoCheckIn(applicationContext)
        }
    }

    private fun onAutoSendToggled(button: CompoundButton, isChecked: Boolean) {
        settings.setEnableSosWithMap(isChecked)
    }

    /**
     * The displayed country code must have at least one character, since substring(1) throws on an
     * empty string. All three values go to the preferences that setupViews reads back on the next
     * visit.
     */
    private fun saveAlertRecipientPhone() {
        val localPhone = binding.etPhoneNumber.text.toString().trim { it <= ' ' }
        val countryName = binding.tvCountryName.text.toString()
        val countryCode = binding.tvCountryCode.text.toString().substring(1)

        settings.putStringPreference("safety_phone_phonenumber", localPhone)
        settings.putStringPreference("safety_phone_countryname", countryName)
        settings.putStringPreference("safety_phone_countrycode", countryCode)
    }

    /**
     * INVISIBLE keeps the hidden texts' space in the layout, so the row does not shift when a code
     * is created or cleared.
     */
    private fun updatePanicCodeState() {
        val hasCode = !TextUtils.isEmpty(settings.getPanicCode())
        if (hasCode) {
            binding.tvPanicCode.setText(R.string.clear_panic_code)
            binding.tvPanicWarning.visibility = View.INVISIBLE // hide warning/explanation text

            // hide panic setting description text
            binding.tvPanicCreateCode.visibility = View.INVISIBLE
        } else {
            binding.tvPanicCode.setText(R.string.panic_code)
            binding.tvPanicCreateCode.visibility = View.VISIBLE // show panic setting description text
            binding.tvPanicWarning.visibility = View.VISIBLE // show warning/explanation text
        }
    }

    /**
     * Asks for camera and microphone in one request; each PermissionResult emitted goes to
     * CameraPermissionDialog, which shows its settings dialog only for a result that is not
     * granted and needs no rationale.
     */
    private fun requestCameraPermission(rxPermission: PermissionRequester, activity: SafetySettingsActivity, view: View) {
        val observable = rxPermission
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val callback = CameraPermissionDialog(activity)
        observable.subscribe { permission -> callback.invoke(permission) }
    }

    /**
     * Show or hide checkin section
     */
    private fun updateCheckInVisibility() {
        // The check-in section shows only for a found account with isUseCheckIn. In every other
        // case the stored flag is forced off, so the call below hides the frequency row and clears
        // the stored frequency.
        val account = selectedAccount
        if (account != null) {
            if (account.isUseCheckIn) {
                binding.fourthSection.setVisibility(View.VISIBLE)
            } else {
                binding.fourthSection.setVisibility(View.GONE)
                settings.setAutoCheckIn(false) //turn it off
            }
        } else {
            binding.fourthSection.setVisibility(View.GONE)
            settings.setAutoCheckIn(false) //turn it off
        }

        // update UI based on our stored value
        updateCheckInFrequency(settings.isAuto_check_in)
    }

    /**
     * Display updated auto-checkin frequency
     *
     * @param isChecked True if checked, false otherwise
     */
    private fun updateCheckInFrequency(isChecked: Boolean) {
        // Once setupViews has attached the listener, a change made here also runs
        // onCheckInToggled.
        binding.cbAutoCheckIn.isChecked = isChecked
        if (isChecked) {
            // A frequency kept from an earlier session is reused; only a missing one gets the
            // default.
            frequency = settings.getAutoCheckinFrequency()
            if (frequency == null) {
                // default 8 hours
                frequency = Frequency(8, "hour")
                // The default is stored as well as shown, so the next read returns it.
                settings.setAutoCheckinFrequency(frequency)
            }

            binding.layoutAutoCheckInFrequency.visibility = View.VISIBLE

            // show auto checkin frequency
            val value = frequency!!.value
            var unit = frequency!!.unit

            // make the unit plural if needed
            if (value > 1) {
                // Only the unit text changes: 8 with "hour" shows "8 hours", and 1 shows "1 hour".
                unit += "s"
            }

            binding.tvAutoCheckInFrequency.text = value.toString() + " " + unit
        } else {
            // disabled checkin
            binding.layoutAutoCheckInFrequency.visibility = View.GONE
            // Turning off removes the stored frequency, so turning on again starts from the 8-hour
            // default rather than the earlier choice.
            settings.setAutoCheckinFrequency(null)
        }
    }

    /**
     * Shows the panic section only for accounts using SOS or GarteRo, then reads the safety
     * settings once; take(1) stops after the first entry, so later repository changes apply only
     * when this runs again, as onEvent does on a recipient change.
     */
    private fun loadSafetySettings() {
        val account = selectedAccount
        if (account != null) {
            if (!account.useSOS && !account.useGarteRo) {
                binding.secondSection.visibility = View.GONE
            } else {
                binding.secondSection.visibility = View.VISIBLE
                val template = resources.getString(R.string.safety_settings_orgname)
                // A missing organization name formats the template with an empty string.
                val nickname = if (account.orgnizationName != null) account.orgnizationName else ""

                val orgNickName = String.format(template, nickname)
                binding.tvSafetySettingOrgname.text = orgNickName
                updatePanicCodeState()
            }
        } else {
            binding.secondSection.visibility = View.GONE
        }
        // Picks the settings entry for the stored recipient id through IndividualSettingsFinder; with
        // no entry the stream fails and, like any error, EmptyOnError ends it without a value.
        // Subscription errors go to StackTracePrinter. Each call adds one more subscription to
        // disposables.
        val disposable = SafetySettingsRepository.instance.observeSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { list -> IndividualSettingsFinder(list)!! }
                .onErrorResumeNext { error: Throwable -> EmptyOnError(error) }
                .take(1)
                .subscribe({ settings -> applySettingsVisibility(settings) }, StackTracePrinter::invoke)
        disposables.add(disposable)
    }

    /**
     * The parameter shadows the settings field, so inside this method settings means the account's
     * safety settings, not AppPreferences.
     */
    private fun applySettingsVisibility(settings: AccountSafetySettings) {
        val phoneAction = settings.hasAction(CustomButtonActionType.SEND_PHONE_NUMBER)
        // The third section holds the phone number; handleBackNavigation validates and saves it
        // only while it is visible.
        binding.thirdSection.setVisibility(if (phoneAction) View.VISIBLE else View.GONE)

        // recordVideoAction holds the RECORD_VIDEO_AUDIO check. The notice is shown when that action
        // is absent.
        val recordVideoAction = settings.hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO)
        binding.tvNoVideoWarning.setVisibility(if (recordVideoAction) View.GONE else View.VISIBLE)

        // The SOS section needs a custom button whose type equals the exact string "SOS".
        val hasSOS = settings.customButtons.any { it.type == "SOS" }
        binding.sixthSection.setVisibility(if (hasSOS) View.VISIBLE else View.GONE)
    }

    /**
     * Same lookup as restoreSelectedAccount without touching views. The lookup is skipped only
     * when the stored name is empty; with a name but no stored id, the repository is asked for the
     * id "".
     */
    val selectedAccount: Account?
        get() {
            val name = settings.getStringPreferenceOrDefault("send_alert_to_name", resources.getString(R.string.choose_safety_account))
            val id = settings.getStringPreferenceOrDefault("send_alert_to_id", "")

            var account: Account? = null
            if (!TextUtils.isEmpty(name)) {
                account = AccountRepository.getInstance().getAccountById(id!!)
            }
            return account
        }

    /**
     * Called from setupViews with the restored account and from onResume after a recipient change.
     */
    fun requestSafetyPermissions(account: Account?) {
        if (account == null) {
            return
        }
        // Reads as (neither SOS nor safe corridor) or not activeForSOS. For example, useSOS=false,
        // useGarteRo=true and activeForSOS=true continues.
        if (!account.useSOS && !account.useGarteRo || !account.activeForSOS) {
            return
        }
        val rxPermission = PermissionRequester(this)
        // When either permission is not granted, ContentDialog is shown. Its click runs
        // requestCameraPermission.
        if (!rxPermission.isGranted(Manifest.permission.CAMERA) || !rxPermission.isGranted(Manifest.permission.RECORD_AUDIO)) {
            val permissionDialog = ContentDialog(this)
            permissionDialog.setClickListener { view -> requestCameraPermission(rxPermission, this@SafetySettingsActivity, view) }.show()
        }
    }

    /**
     * Takes a string resource id; the single OK button dismisses the dialog.
     */
    fun showErrorMessage(message: Int) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(android.R.string.ok) { dialog, which -> dialog.dismiss() }
                .show()
    }

    /**
     * Takes ready text; OK has a null listener, so the dialog's default dismissal applies.
     */
    fun showMessageDialog(message: String) {
        val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setMessage(message)
                .setNegativeButton(R.string.keyword_ok, null)
                .create()
        dialog.show()
    }

    /**
     * Restore previously saved account based on settings.
     *
     * @return The account that was previously selected by the user.
     */
    fun restoreSelectedAccount(): Account? {
        // Setting tvSafetyAlertsTo also fires the setupViews TextWatcher, which reruns
        // updateCheckInVisibility.
        val name = settings.getStringPreferenceOrDefault("send_alert_to_name", resources.getString(R.string.choose_safety_account))
        val id = settings.getStringPreferenceOrDefault("send_alert_to_id", "")

        var selectedAccount: Account? = null
        if (TextUtils.isEmpty(name)) {
            binding.tvSafetyAlertsTo.text = resources.getString(R.string.choose_safety_account)
            binding.tvSafetyAlertsTo.setTextColor(ContextCompat.getColor(this, R.color.top_title))
            binding.tvSafetyAlertsToOrg.visibility = View.GONE
        } else {
            binding.tvSafetyAlertsTo.text = name
            binding.tvSafetyAlertsTo.setTextColor(ContextCompat.getColor(this, R.color.title_orgname_label))
            selectedAccount = AccountRepository.getInstance().getAccountById(id!!)
            // When the stored id matches no account, the organization row keeps its earlier
            // visibility and text, and null is returned.
            if (selectedAccount != null) {
                binding.tvSafetyAlertsToOrg.visibility = View.VISIBLE
                binding.tvSafetyAlertsToOrg.text = selectedAccount.orgnizationName
            }
        }
        return selectedAccount
    }

    override fun onClick(view: View) {
        // Routes clicks on the rows that setupViews and updateEmergencyCallState registered.
        when (view.id) {
            R.id.layout_auto_check_in_frequency -> {
                val frequencyIntent = Intent(this, FrequencyActivity::class.java)
                startActivity(frequencyIntent)
            }
            R.id.layout_panic_code -> {
                // check panic code is available
                val panicCode = settings.getPanicCode()
                if (!TextUtils.isEmpty(panicCode)) {
                    // An existing code cannot be cleared while SafetyManager.alertShown is set;
                    // only a message is shown.
                    if (SafetyManager.alertShown) {
                        showMessageDialog(getString(R.string.safe_corridor_running_clear_code))
                    } else {
                        showClearPanicCodeDialog()
                    }
                } else {
                    val panicIntent = Intent(this, PanicCodeActivity::class.java)
                    panicIntent.putExtra("from", TAG)
                    startActivity(panicIntent)
                }
            }

            R.id.layout_phoneNumber -> {
                val phoneCountryIntent = Intent(this, CountryCodeActivity::class.java)
                // The request_key values match the REFRESH_COUNTRY_CODE and REFRESH_CURRENTLY_CODE
                // cases of onEvent, which update the phone country or the current country.
                phoneCountryIntent.putExtra("request_key", SafetySettingEvent.REFRESH_COUNTRY_CODE)
                startActivity(phoneCountryIntent)
            }

            R.id.layout_safety_alerts_to -> {
                // alertActive is checked first, so its message wins when both flags are set; the
                // recipient screen opens only when neither is set.
                if (SafetyManager.alertActive) {
                    showMessageDialog(getString(R.string.panic_is_running_wait))
                } else if (SafetyManager.alertShown) {
                    showMessageDialog(getString(R.string.safe_corridor_is_running))
                } else {
                    val intent = Intent(this, SafetySendAlertActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.ll_currently_in_row -> {
                val countryIntent = Intent(this, CountryCodeActivity::class.java)
                countryIntent.putExtra("request_key", SafetySettingEvent.REFRESH_CURRENTLY_CODE)
                startActivity(countryIntent)
            }
        }

    }

    /**
     * The "from" extra is read before loadAccountFromIntent, which needs it, and that runs before
     * setupViews so the views show the stored recipient.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_safety_settings, null, false)
        setContentView(binding.root)

        source = intent.getStringExtra("from")
        loadAccountFromIntent()
        setupViews()
    }

    /**
     * Disposes every subscription added by loadSafetySettings and stops event delivery.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        disposables.dispose()
    }

    /**
     * With no threadMode given, EventBus delivers on the thread that posts the event.
     */
    @Subscribe
    fun onEvent(event: SafetySettingEvent) {
        when (event.eventType) {
            SafetySettingEvent.REFRESH_TV_FREQUENCY -> {
                // update auto-checkin frequency
                updateCheckInFrequency(settings.isAuto_check_in)
            }
            SafetySettingEvent.REFRESH_TV_SENDALERT_TO -> {
                restoreSelectedAccount()
                // The permission check is left to the next onResume.
                resumeRefresh = true

                // update auto checkin interface and settings
                updateCheckInVisibility()
                loadSafetySettings()
                updateEmergencyCallState()
            }
            SafetySettingEvent.REFRESH_PANIC_CODE_VIEW -> updatePanicCodeState()
            SafetySettingEvent.REFRESH_COUNTRY_CODE -> {
                // event.data must be a Country; any other type throws ClassCastException.
                val safetyCountry = event.data as Country
                binding.tvCountryName.text = safetyCountry.name
                binding.tvCountryName.contentDescription = safetyCountry.name
                val dialCode = resources.getString(R.string.country_code, safetyCountry.dialCode)
                binding.tvCountryCode.text = dialCode
            }
            SafetySettingEvent.REFRESH_CURRENTLY_CODE -> {
                val currentCountry = event.data as Country
                binding.tvCurrentlyIn.text = currentCountry.name
                binding.tvCurrentlyIn.setTextColor(ContextCompat.getColor(this, R.color.top_title))
                // Only the current country is stored here; the phone country from
                // REFRESH_COUNTRY_CODE is stored only when back navigation saves the phone.
                AppPreferences.getInstance().setCurrentCountry(currentCountry)
            }
            SafetySettingEvent.CHECK_POP_911_DIALOG -> {
                requestCountry()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // super.onKeyDown is not called for the back key, so leaving depends on
        // handleBackNavigation calling finish.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackNavigation()
            false
        } else
            super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow takes the same checks as the back key.
        return if (item.itemId == android.R.id.home) {
            handleBackNavigation()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    /**
     * Its checks run before super.onResume. A pending recipient change reruns the permission check
     * once, and the emergency call section is refreshed on every resume.
     */
    override fun onResume() {
        if (resumeRefresh) {
            resumeRefresh = false
            requestSafetyPermissions(selectedAccount)
        }
        isCheckEmergencyCall = false
        updateEmergencyCallState()
        super.onResume()
    }

    companion object {
        /**
         * Simple class name, passed as the "from" extra to PanicCodeActivity.
         */
        val TAG: String = SafetySettingsActivity::class.java.simpleName
    }
}
