/*
 * Holds the state behind an account settings screen and exposes it as RxJava subjects for the view
 * and as Intents for background processor classes. applyIntentExtras runs first and chooses a mode
 * from the "from" extra. In private device registration mode it keeps organization, contact, time,
 * key and region for createAuthorizationIntent. Otherwise it loads the account and its ids.
 * setAccount, resolveRingtoneNames and setAccountSettings push values into the subjects. The
 * create and put methods read the stored ids back, so they only carry real values after the extras
 * have been applied.
 */
package app.chat.contacts

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.dao.DeviceDao
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.service.AuthorizationProcessor
import com.teldetro.mobile.iv.recipient.data.service.DeviceProcessor
import com.teldetro.mobile.iv.recipient.data.service.SettingProcessor
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.PushTokenHelper
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSetting
import com.teldetro.mobile.model.Ringtone
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import io.reactivex.subjects.BehaviorSubject

class AccountSettingsViewModel : ViewModel() {

    /**
     * Built on first use, which is the first hasDevice call, so EBLibUtils.application must be set
     * by then.
     */
    private val dao: DeviceDao by lazy {
        EmaDatabase.buildDatabase(EBLibUtils.application!!).deviceDao()
    }
    /**
     * Assigned in init as a lazy holder, so AppPreferences.getInstance is reached only when
     * getSettingsProvider first reads it.
     */
    private val settingsProvider: Lazy<AppPreferences>
    /**
     * Holds the "from" extra, which picks the branch in applyIntentExtras and is what
     * isPrivateDeviceRegistration and matchesLoginTag test.
     */
    private var sourceTag: String? = null

    @JvmField
    var newAccount: Boolean = false
    private var account: Account? = null
    /**
     * This integer id goes under the "account_id" key in createShowRtfIntent,
     * createLoadSettingsIntent and putAccountExtras, while the String accountId goes under
     * "accountId" in the other builders.
     */
    private var legacyAccountId: Int = 0
    @JvmField
    var accountId: String? = null
    private var accountName: String? = null
    private var prioritySound: String? = null
    private var nonPrioritySound: String? = null
    /**
     * These five fields are filled only in the PrivateDeviceRegistration branch and read only by
     * createAuthorizationIntent; in account mode they stay null.
     */
    private var orgId: String? = null
    private var contactId: String? = null
    private var time: String? = null
    private var key: String? = null
    private var region: Account.Region? = null
    private var accountSettings: ArrayList<AccountSetting>? = null
    @JvmField
    var coverUpdate: Boolean = false
    @JvmField
    var lastSettingValue: Boolean = false
    @JvmField
    var hasPendingUpdate: Boolean = false
    @JvmField
    var pushAlertShown: Boolean = false

    private val accountRepository = AccountRepository.getInstance()

    /**
     * Starts with "" so a subscriber receives an empty name before any account is set.
     */
    private val accountNameSubject = BehaviorSubject.createDefault<String>("")
    @JvmField
    val pushAlertEnabledSubject = BehaviorSubject.create<Boolean>()
    @JvmField
    val pushAlertPromptSubject = BehaviorSubject.create<Boolean>()
    @JvmField
    val allowShowRtfSubject = BehaviorSubject.create<Boolean>()
    @JvmField
    val locationPublicSubject = BehaviorSubject.create<Boolean>()
    @JvmField
    val settingsLoadedSubject = BehaviorSubject.create<Boolean>()
    /**
     * Starts false and is updated by setAccount; it is true only for a non-null account whose type
     * is 4.
     */
    val accountTypeSubject = BehaviorSubject.createDefault(false)

    init {
        settingsProvider = lazy { AppPreferences.getInstance() }
    }

    /**
     * Must run before the Intent builders and the ringtone methods, since it fills the ids and
     * fields they read.
     */
    fun applyIntentExtras(intent: Intent) {
        sourceTag = intent.getStringExtra("from")
        if ("PrivateDeviceRegistration" == sourceTag) {
            orgId = intent.getStringExtra("orgId")
            contactId = intent.getStringExtra("contactId")
            time = intent.getStringExtra("time")
            key = intent.getStringExtra("key")
            // In this mode the cast requires a non-null Account.Region extra.
            region = intent.getSerializableExtra("region") as Account.Region
        } else {
            newAccount = intent.getBooleanExtra("is_new_account", false)
            legacyAccountId = intent.getIntExtra("account_id", 0)
            accountId = intent.getStringExtra("accountId")
            accountName = intent.getStringExtra("account_name")
            // setAccount emits the stored nickname first, and a non-empty name extra then
            // overrides it, so the extra wins over the nickname.
            setAccount(accountRepository.getAccountById(accountId!!))
            coverUpdate = intent.getBooleanExtra("isCoverUpdate", false)
            if (!TextUtils.isEmpty(accountName)) {
                accountNameSubject.onNext(accountName!!)
            }
        }
    }

    /**
     * Saves each non-null sound for accountId, priority with type 1 and non-priority with type 2.
     * These match the ringtone_type extras set by the put ringtone methods. A null ringtone
     * changes nothing.
     */
    fun applyRingtone(ringtone: Ringtone?) {
        if (ringtone != null) {
            var prioritySound = ringtone.prioritySound
            var nonPrioritySound = ringtone.nonPrioritySound
            if (prioritySound != null) {
                // Any casing of "default", e.g. "DEFAULT", goes through
                // getStringWithFirstUpperCase before saving; other names are saved as given.
                if ("Default".lowercase() == prioritySound.lowercase()) {
                    prioritySound = EBStringUtil.getStringWithFirstUpperCase(prioritySound)
                }
            }
            if (nonPrioritySound != null) {
                if ("Default".lowercase() == nonPrioritySound.lowercase()) {
                    nonPrioritySound = EBStringUtil.getStringWithFirstUpperCase(nonPrioritySound)
                }
            }
            if (prioritySound != null) {
                accountRepository.setRingtone(accountId!!, prioritySound, 1)
            }
            if (nonPrioritySound != null) {
                accountRepository.setRingtone(accountId!!, nonPrioritySound, 2)
            }
        }
    }

    fun setAccount(account: Account?) {
        this.account = account
        accountTypeSubject.onNext(account != null && account.type == 4)
        accountNameSubject.onNext(account?.nickname ?: "")
    }

    fun setLegacyAccountId(value: Int) {
        legacyAccountId = value
    }

    /**
     * Reloads the account for accountId and returns display names for the priority and
     * non-priority sounds, or null when accountId is null or empty.
     */
    fun resolveRingtoneNames(): Pair<String, String>? {
        // 设置提示音
        if (!TextUtils.isEmpty(accountId)) {
            setAccount(accountRepository.getAccountById(accountId!!))
            // If no account is found, the sound fields keep whatever an earlier call left in them.
            if (account != null) {
                prioritySound = account!!.prioritySound
                nonPrioritySound = account!!.nonPrioritySound
            }
            // An empty sound, or "default" in any casing, maps to the ringtone_default string. Any
            // other name is cut at its first ".wav" and localized, e.g. "chime.wav" becomes
            // "chime".
            val priorityName = if (!TextUtils.isEmpty(prioritySound)) {
                if ("Default".lowercase() == prioritySound!!.lowercase()) {
                    EBLibUtils.application!!.getString(R.string.ringtone_default)
                } else {
                    if (prioritySound!!.indexOf(".wav") != -1) {
                        // The field itself is overwritten, so putPriorityRingtoneExtras afterwards
                        // sends the name without ".wav".
                        prioritySound = prioritySound!!.substring(0, prioritySound!!.indexOf(".wav"))
                    }
                    EBStringUtil.getLocalizationRingtoneName(EBLibUtils.application!!, prioritySound!!)
                }
            } else {
                EBLibUtils.application!!.getString(R.string.ringtone_default)
            }
            val nonPriorityName = if (!TextUtils.isEmpty(nonPrioritySound)) {
                if ("Default".lowercase() == nonPrioritySound!!.lowercase()) {
                    EBLibUtils.application!!.getString(R.string.ringtone_default)
                } else {
                    if (nonPrioritySound!!.indexOf(".wav") != -1) {
                        nonPrioritySound = nonPrioritySound!!.substring(0, nonPrioritySound!!.indexOf(".wav"))
                    }
                    EBStringUtil.getLocalizationRingtoneName(EBLibUtils.application!!, nonPrioritySound!!)
                }
            } else {
                EBLibUtils.application!!.getString(R.string.ringtone_default)
            }
            return Pair(priorityName, nonPriorityName)
        }
        return null
    }

    /**
     * Publishes the settings to the subjects; settingsLoadedSubject receives true in both
     * branches, after the other subjects.
     */
    fun setAccountSettings(settings: ArrayList<AccountSetting>?) {
        this.accountSettings = settings
        // 设置信息推送
        if (settings != null) {
            for (item in settings) {
                // One value drives both the push alert subject and the location public subject.
                // The prompt fires only when that value is true and pushAlertShown is still false.
                if ("pushAlertEnabled" == item.id) {
                    pushAlertEnabledSubject.onNext(item.value)
                    locationPublicSubject.onNext(item.value)
                    if (item.value && !pushAlertShown) {
                        pushAlertPromptSubject.onNext(true)
                    }
                }
                if ("allowShowRtf" == item.id) {
                    allowShowRtfSubject.onNext(item.value)
                }
                lastSettingValue = item.value
            }
        } else {
            // With no settings, push and location default to off and rich text to allowed; an
            // empty list, by contrast, emits none of these.
            pushAlertEnabledSubject.onNext(false)
            allowShowRtfSubject.onNext(true)
            lastSettingValue = false
            locationPublicSubject.onNext(false)
        }
        settingsLoadedSubject.onNext(true)
    }

    fun getAccountRepoCount(): Int {
        return accountRepository.getAccountCount()
    }

    fun isPasscodeEnabled(): Boolean {
        return TextUtils.isEmpty(EBAppSettings.getValue("key_passcode", "")) &&
                EBAppSettings.getValue("key_passcode_interval", -1) >= 0
    }

    /**
     * Returns false when accountId is unset. Otherwise it maps the id to an index through the
     * repository and blocks the caller until the device lookup returns.
     */
    fun hasDevice(): Boolean {
        val accountId = accountId ?: return false
        val accountIndex = accountRepository.getAccountIndex(accountId)
        return UiUtils.executeBlocking { return@executeBlocking dao.findByAccountId(accountIndex) }.value != null
    }

    fun getAccount(): Account? {
        return account
    }

    fun getAccountNameSubject(): BehaviorSubject<String> {
        return accountNameSubject
    }

    fun createAllowPushIntent(ctx: Context): Intent {
        // Targets DeviceProcessor with the String accountId and the allow_push command.
        val intent = Intent(Intent.ACTION_SYNC, null, ctx, DeviceProcessor::class.java)
        intent.putExtra("accountId", accountId)
        intent.putExtra("command", "allow_push")
        return intent
    }

    fun createShowRtfIntent(ctx: Context): Intent {
        val intent = Intent(Intent.ACTION_SYNC, null, ctx, SettingProcessor::class.java)
        intent.putExtra("account_id", legacyAccountId)
        intent.putExtra("command", "update_allow_show_rtf_setting_db")
        return intent
    }

    fun createAuthorizationIntent(ctx: Context): Intent {
        val intent = Intent(Intent.ACTION_SYNC, null, ctx, AuthorizationProcessor::class.java)
        intent.putExtra("orgId", orgId)
        intent.putExtra("contactId", contactId)
        intent.putExtra("time", time)
        intent.putExtra("key", key)
        intent.putExtra("region", region)
        intent.putExtra("command", "autosignup")
        return intent
    }

    fun createCheckRegistrationIntent(ctx: Context): Intent {
        val intent = Intent(Intent.ACTION_SYNC, null, ctx, DeviceProcessor::class.java)
        intent.putExtra("command", "check_has_registration_id")
        // Reads the loaded account rather than accountId, and sends an empty string when no
        // account is set.
        intent.putExtra("accountId", if (account?.id != null) account!!.id else "")
        return intent
    }

    fun createFirstTimeSettingsIntent(ctx: Context): Intent {
        val intent = Intent(Intent.ACTION_SYNC, null, ctx, SettingProcessor::class.java)
        intent.putExtra("command", "first_time_set_settings")
        intent.putExtra("accountId", accountId)
        return intent
    }

    /**
     * Copies the current account, the legacy id and the given tag onto an Intent built by the
     * caller.
     */
    fun putAccountExtras(intent: Intent, fromTag: String) {
        intent.putExtra("account", this.account)
        intent.putExtra("account_id", this.legacyAccountId)
        intent.putExtra("from", fromTag)
    }

    fun putNonPriorityRingtoneExtras(intent: Intent) {
        intent.putExtra("accountId", accountId)
        intent.putExtra("ringtone_type", 2)
    }

    /**
     * The sound fields stay null until resolveRingtoneNames finds an account, so call that first.
     */
    fun putPriorityRingtoneExtras(intent: Intent) {
        intent.putExtra("accountId", accountId)
        intent.putExtra("prioritySound", this.prioritySound)
        intent.putExtra("nonPrioritySound", this.nonPrioritySound)
        intent.putExtra("ringtone_type", 1)
    }

    fun isPrivateDeviceRegistration(): Boolean {
        return "PrivateDeviceRegistration" == sourceTag
    }

    fun createRegisterDeviceIntent(ctx: Context): Intent {
        val intent = Intent(Intent.ACTION_SYNC, null, ctx, DeviceProcessor::class.java)
        intent.putExtra("accountId", accountId)
        intent.putExtra("command", "register_device")
        return intent
    }

    fun getDeviceId(): String? {
        return PushTokenHelper.getPushToken()
    }

    fun createLoadSettingsIntent(ctx: Context): Intent {
        val intent = Intent(Intent.ACTION_SYNC, null, ctx, SettingProcessor::class.java)
        intent.putExtra("account_id", legacyAccountId)
        intent.putExtra("command", "get_setting_by_account_from_db")
        return intent
    }

    fun isAccountSecured(): Boolean {
        return accountRepository.hasAccounts()
    }

    fun isAccountPending(): Boolean {
        return accountRepository.hasAnyAccount()
    }

    /**
     * Reads the isAnonymousLogin flag from AppPreferences.
     */
    fun isSettingsReady(): Boolean {
        return getSettingsProvider().isAnonymousLogin
    }

    /**
     * Returns false while sourceTag is null, since the array holds only non-null tags.
     */
    fun matchesLoginTag(loginTags: Array<String>): Boolean {
        return loginTags.contains(sourceTag)
    }

    /**
     * Reads the isHasEnterLocal flag from AppPreferences.
     */
    fun isSettingsSynced(): Boolean {
        return getSettingsProvider().isHasEnterLocal
    }

    private fun getSettingsProvider(): AppPreferences {
        return settingsProvider.value
    }

}
