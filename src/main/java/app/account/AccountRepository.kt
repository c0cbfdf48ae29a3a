/*
 * Keeps account records and their linked token, device, setting, organization and individuality
 * rows in one lazily built database, and exposes them through a single shared repository instance.
 * Most reads and writes wrap a DAO call in UiUtils.executeBlocking and return its value. Reads
 * that join an account with its individualities run inside one runInTransaction block so both come
 * from the same state. Several methods build AccountParam lists by merging individual-account
 * rows, which get a region-chosen AppConfig credential, with stored accounts, which get "token "
 * plus their access token value. JWT payloads are decoded to pick accounts for token refresh
 * through ApiClient.
 */
package app.account

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import app.incident.IncidentMessageRepository
import app.api.config.ApiConfig
import app.network.DecodedJwtToken
import app.model.OrgSettingsRepository2
import app.network.AppConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.Authorization
import com.teldetro.mobile.iv.recipient.domain.MemberAccountSetting
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.CustomButtonActionType
import com.teldetro.mobile.model.Device
import com.teldetro.mobile.model.Token
import com.teldetro.mobile.util.EBLibUtils
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import timber.log.Timber
import java.util.concurrent.Callable

/**
 * The constructor is private, so every caller shares the one instance returned by getInstance().
 */
class AccountRepository private constructor() {

    companion object {
        /**
         * Kotlin's lazy delegate builds the instance on the first getInstance() call and returns
         * the same object afterwards.
         */
        private val sharedInstance by lazy { AccountRepository() }

        @JvmStatic
        fun getInstance(): AccountRepository = sharedInstance
    }

    /**
     * The DAO fields below are initialised eagerly, so the database is built when the repository
     * is constructed. EBLibUtils.application must already be set at that point, or the !! throws.
     */
    private val database: EmaDatabase by lazy { EmaDatabase.buildDatabase(EBLibUtils.application!!) }
    private val accountDao = database.accountDao()
    /**
     * regionDao and safetyDao both come from accountSafetySettingsDao(). This file reads safety
     * settings through regionDao.
     */
    private val regionDao = database.accountSafetySettingsDao()
    private val settingDao = database.accountSettingDao()
    private val deviceDao = database.deviceDao()
    private val organizationDao = database.organizationSettingDao()
    private val individualInfoDao = database.individualAccountDao()
    private val individualityDao = database.individualityDao()
    private val safetyDao = database.accountSafetySettingsDao()
    /**
     * jwtDao and organizationDao both come from organizationSettingDao(). The organization-id and
     * enable-flag queries in this file go through jwtDao.
     */
    private val jwtDao = database.organizationSettingDao()
    private val contactDao = database.contactDao()
    private val tokenDao = database.tokenDao()

    /**
     * Returns the account's row id, or 0 when no row matches. getAccountIdIndex runs the same
     * query.
     */
    fun getAccountIndex(id: String) = UiUtils.executeBlocking { accountDao.findRowIdById(id) ?: 0 }.value

    /**
     * Uses loadType 1, so the account keeps whatever individualities it already had only when the
     * individuality query returns null.
     */
    fun getAccountById(id: String): Account? {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                accountDao.findByAccountId(id)?.also {
                    loadIndividualities(it, 1)
                }
            })
        }.value
    }

    /**
     * The Boolean is true when a stored account row exists for accountId. Otherwise the account is
     * built in memory from individual-account info for keywordAccountId, and the Boolean is false.
     */
    fun getAccountWithKeyword(accountId: String, keywordAccountId: String): Pair<Account?, Boolean> {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                if (accountDao.existsById(accountId)) {
                    Pair(accountDao.findByAccountId(accountId)?.also { account ->
                        loadIndividualities(account, 1)
                    }, true)
                } else {
                    // loadUI is false so the lookup runs directly inside this transaction instead
                    // of through a second executeBlocking.
                    Pair(findAccount(keywordAccountId, false), false)
                }
            })
        }.value as Pair<Account?, Boolean>
    }

    /**
     * Looks up by integer row id rather than string id. loadType 0 overwrites the individualities
     * even when the query yields null.
     */
    fun getAccountByIndex(rowId: Int): Account? {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                accountDao.findById(rowId)?.also { loadIndividualities(it, 0) }
            })
        }.value
    }

    /**
     * Returns false without changing anything when the account does not exist. The incident cache
     * is cleared before the transaction starts, so it stays cleared even if the deletes below
     * fail.
     */
    fun removeAccount(context: Context, accountId: String): Boolean {
        val account = getAccountById(accountId) ?: return false
        IncidentMessageRepository.getInstance().clearAccountCache(context, accountId, true)
        return try {
            database.runInTransaction(Callable {
                // Both tokens are deleted by their row ids. A null access or refresh token makes
                // the !! throw, and the catch turns that into false.
                tokenDao.deleteToken(account.accessToken!!._id)
                tokenDao.deleteToken(account.refreshToken!!._id)
                // Only the last individuality in the loaded list is deleted. Any earlier entries
                // are left in place.
                account.individualities?.lastOrNull()?.let {
                    individualityDao.deleteIndividuality(it)
                }
                deviceDao.deleteByAccountId(account._id)
                accountDao.deleteById(account._id)
                settingDao.deleteByAccount(account._id)
                account.orgnizationId?.let {
                    // This check runs after deleteById, so the account being removed no longer
                    // counts. Organization rows are dropped only when no other stored account uses
                    // that organization.
                    if (!accountDao.existsByOrgId(it)) {
                        jwtDao.delete(it)
                        organizationDao.delete(it)
                    }
                }
                true
            })
        } catch (e: Exception) {
            false
        }
    }

    fun updateEmail(accountId: String, email: String): Int {
        // Returns the DAO's Int result for the email update.
        return UiUtils.executeBlocking { accountDao.updateEmail(email, accountId) }.value
    }

    fun getDevice(accountId: String): Device? {
        return UiUtils.executeBlocking {
            // Devices are keyed by the account's integer row id. An unknown accountId falls back
            // to row 0.
            val rowId = accountDao.findRowIdById(accountId) ?: 0
            deviceDao.findByAccountId(rowId)
        }.value
    }

    // ringtoneType 1 updates the priority ringtone, 2 the non-priority one
    fun setRingtone(accountId: String, ringtone: String, ringtoneType: Int): Int {
        return UiUtils.executeBlocking {
            // Any ringtoneType other than 1 or 2 skips the update and returns -1.
            when (ringtoneType) {
                1 -> accountDao.updatePriorityRingtone(accountId, ringtone)
                2 -> accountDao.updateNonPriorityRingtone(accountId, ringtone)
                else -> -1
            }
        }.value as Int
    }

    fun getAccountsByOrg(orgId: String): List<Account>? {
        // Individualities are not loaded here. getAccountsByOrgList differs only in asking for
        // active accounts.
        return UiUtils.executeBlocking { accountDao.findByOrgId(orgId) }.value
    }

    fun updateStatus(accountId: String, status: String, accessCode: Int): Int {
        return UiUtils.executeBlocking { accountDao.updateStatusAndAccessCode(accountId, status, accessCode) }.value
    }

    fun getAccountsByOrgList(orgId: String): List<Account>? {
        return UiUtils.executeBlocking { accountDao.findActiveAccountsByOrgId(orgId) }.value
    }

    fun updateCheckInAccessCode(accountId: String): Int {
        // Unlike most methods here, this calls the DAO directly on the caller's thread, without
        // executeBlocking. updateSecondaryAccessCode does the same.
        return accountDao.updateCheckInAccessCode(accountId)
    }

    fun updateSecondaryAccessCode(accountId: String): Int {
        return accountDao.updatePanicSafeAccessCode(accountId)
    }

    /**
     * loadType 2 keeps an account's existing individualities unless the query returns a non-empty
     * list.
     */
    fun getAllAccounts(): List<Account>? {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                accountDao.findAll()?.map {
                    loadIndividualities(it, 2)
                    it
                }
            })
        }.value
    }

    /**
     * Copies the feature flags from the safety settings onto the stored account and saves it. When
     * no account matches the settings' individualAccountId, nothing is saved and null is returned.
     */
    fun applySafetySettings(accountSafetySetting: AccountSafetySettings): Account? {
        val account = getAccountById(accountSafetySetting.individualAccountId)
        // A classic "SOS" button marks the setting as priority. A classic "Chaperone" button
        // counts towards activeForSOS only when no such priority button exists.
        val isPriority = accountSafetySetting.customButtons.any { it.type == "SOS" && it.classic }
        val isActiveForEmergency = accountSafetySetting.customButtons.any { it.type == "Chaperone" && it.classic }
        account?.also {
            it.isUseCheckIn = accountSafetySetting.hasAction(CustomButtonActionType.AUTO_CHECK_IN)
            it.isUsePanicAndGarteRo = accountSafetySetting.isUsePanicAndGarteRo
            it.isUseEmergencyCall = accountSafetySetting.isUseEmergencyCall || accountSafetySetting.hasDialButton
            it.useSOS = accountSafetySetting.isUseSOS || accountSafetySetting.hasSOSButton
            it.useGarteRo = accountSafetySetting.isUseGarteRo || accountSafetySetting.hasGarteRo
            // && binds tighter than ||. Example: isActiveForSOS false, no RECORD_VIDEO_AUDIO
            // action, and only a classic Chaperone button gives false || false || (true && true) =
            // true. Adding a classic SOS button turns the last term false.
            it.activeForSOS = accountSafetySetting.isActiveForSOS || accountSafetySetting.hasAction(CustomButtonActionType.RECORD_VIDEO_AUDIO) || isActiveForEmergency && !isPriority
            saveAccount(it)
        }
        return account
    }

    fun getAccountsWithIndividualities(): List<Account>? {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                // Accounts come from one joined query of active accounts and their
                // individualities, so loadIndividualities is not called here.
                accountDao.findAllActiveAccountsAndIndividualities().map { it.toAccount() }
            })
        }.value
    }

    /**
     * A null list returns null and leaves preferences untouched. Otherwise each entry updates the
     * stored account's sounds and adds one encoded string. The method returns true when at least
     * one entry accepts unsolicited messages.
     */
    fun saveMemberSettings(memberAccounts: List<MemberAccountSetting>?): Boolean? {
        val emaIndividuals = mutableListOf<String>()
        if (memberAccounts == null) return null
        var acceptsUnsolicitedMessages = false
        memberAccounts.forEach { emaUserSetting ->
            val account = getAccountById(emaUserSetting.individualAccountId!!)
            account?.also {
                it.nonPrioritySound = emaUserSetting.nonPrioritySound
                it.prioritySound = emaUserSetting.prioritySound
                saveAccount(it)
            }
            if(!acceptsUnsolicitedMessages && emaUserSetting.isAcceptUnsolicitedMessage)
                acceptsUnsolicitedMessages = true
            // Encodes id, enabled flag and duration. Example: id "a1", enabled true, duration 30
            // gives "a1&true@30". Identical strings collapse into one entry in the HashSet.
            emaIndividuals.add("${emaUserSetting.individualAccountId}&${emaUserSetting.isMessageLiveDurationEnabled}" +
                    "@${emaUserSetting.messageLiveDuration}")
        }
        val edit = EBLibUtils.application!!.applicationContext
            .getSharedPreferences("common_shared_pref", Context.MODE_PRIVATE).edit()
        // The whole set is replaced each time, so entries from a previous call that are missing
        // from this list are dropped.
        edit.putStringSet("individual_accountid", HashSet(emaIndividuals))
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply()
        return acceptsUnsolicitedMessages
    }

    fun getAccountsByRegion(region: Account.Region): List<Account>? {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                // Regions are matched by enum ordinal, so reordering Account.Region changes which
                // accounts match. loadType 0 always overwrites the individualities.
                accountDao.findActiveAccountsByRegion(region.ordinal)?.map {
                    loadIndividualities(it, 0)
                    it
                }
            })
        }.value
    }

    fun getAccountsByRegionLoaded(region: Account.Region): List<Account>? {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                // Same shape as getAccountsByRegion, but the DAO query asks for login accounts
                // instead of active ones.
                val accounts = accountDao.findLoginAccountsByRegion(region.ordinal)
                accounts?.map {
                    loadIndividualities(it, 0)
                    it
                }
            })
        }.value
    }

    /**
     * Calls the DAO directly on the caller's thread.
     */
    fun clearEmergencyFeatures(accountId: String, errorCode: Int) = accountDao.clearEmergencyFeatures(accountId, errorCode)

    fun getLoadedAccounts(): MutableList<Account>? {
        return UiUtils.executeBlocking {
            database.runInTransaction(Callable {
                accountDao.findAllExcludingType()?.map {
                    loadIndividualities(it, 2)
                    it
                }
            })
        }.value as MutableList<Account>?
    }

    fun getAccountsLoadedList(): List<Account>? {
        // No individualities are loaded for these accounts.
        return UiUtils.executeBlocking { accountDao.findAnonymousAccounts() }.value
    }

    /**
     * Builds an unsaved Account from individual-account info. The result is never written to the
     * database, and null is returned when no info row exists. With loadUI true the lookup goes
     * through executeBlocking; otherwise it runs on the current thread.
     */
    fun findAccount(accountId: String, loadUI: Boolean = true): Account? {
        return (if(loadUI) UiUtils.executeBlocking { individualInfoDao.findByAccountId(accountId) }.value
        else individualInfoDao.findByAccountId(accountId))?.let { ida ->
            Account().also {
                it.id = ida.individualAccountId
                // The string template turns any organizationId value, null included, into text.
                it.orgnizationId = "${ida.organizationId}"
                it.status = "Active"
                val first = ida.contactFirstName
                val last = ida.contactLastName
                val firstEmpty = TextUtils.isEmpty(first)
                val lastEmpty = TextUtils.isEmpty(last)
                // Example: first "Ann", last "" gives "Ann". First "", last "Lee" gives "Lee".
                // "Ann" and "Lee" give "Ann Lee". Both empty give "".
                val nickname = when {
                    firstEmpty && last_empty(lastEmpty) -> ""
                    firstEmpty && !lastEmpty -> last
                    !firstEmpty && !lastEmpty -> "$first $last"
                    else -> first
                }
                it.nickname = nickname
                // The access token gets only a value: the EU credential for EU accounts and the
                // default credential for every other region. It has no row id.
                it.accessToken = Token().also { token ->
                    token.value = when(ida.region){
                        Account.Region.EU -> AppConfig.euCredential()
                        else -> AppConfig.defaultCredential()
                    }
                }
                it.region = ida.region
            }
        }
    }

    /**
     * Returns its argument unchanged, so the first branch above tests firstEmpty && lastEmpty.
     */
    private fun last_empty(lastEmpty: Boolean) = lastEmpty

    /**
     * Returns null when the organization-id query yields null or no account matches. Otherwise it
     * takes the matching account with the largest _id and returns it only if its organization is
     * neither an inquiry organization nor a private one.
     */
    fun getFirstAccount(): Account? {
        val list = UiUtils.executeBlocking { jwtDao.findPrivateIncidentZoneOrgIds() }.value ?: return null
        val account = filterByOrganizations(list).maxByOrNull { it._id } ?: return null
        val orgId = account.orgnizationId
        val isSchoolEnabled = AppPreferences.getInstance().isInquiry(orgId)
        val isPrivateZone = UiUtils.executeBlocking { AppPreferences.getInstance().isPrivateOrgBlocking(
            orgId) }.value as Boolean
        return if (!isSchoolEnabled && !isPrivateZone) account else null
    }

    /**
     * Keeps one account per organization: the first one in getAccountsWithIndividualities order
     * wins. Returns an empty list when the organization-id query yields null.
     */
    fun getUniqueAccounts(): List<Account> {
        val accountsResult = mutableListOf<Account>()
        val list = UiUtils.executeBlocking { jwtDao.findPrivateIncidentZoneOrgIds() }.value
        if(list != null){
            val uniqueAccounts = filterByOrganizations(list)
            for (account in uniqueAccounts) {
                // containsOrganization scans the list already built, so this loop is quadratic in
                // the number of accounts.
                if (!containsOrganization(accountsResult, account)) {
                    accountsResult.add(account)
                }
            }
            return accountsResult
        }
        return emptyList()
    }

    fun getAccountStatus(id: String) = UiUtils.executeBlocking { accountDao.findStatus(id) }.value

    fun getAccountNickname(id: String) = UiUtils.executeBlocking { accountDao.findAccountType(id) }.value

    fun getAccountCount() = UiUtils.executeBlocking { accountDao.countAccountsExcludingType() }.value

    /**
     * Returns null when the account, its organization id, the organization setting or its safety
     * setting is missing. Otherwise it returns the enableSafetyFeature value.
     */
    fun getEnableSafetyFeature(individualAccountId: String): Boolean? {
        val account = getAccountById(individualAccountId)
        val orgId = account?.orgnizationId
        return if (account != null && orgId != null) {
            OrgSettingsRepository2.instance.getOrganizationSetting(orgId)?.let { settings ->
                settings.organizationSafetySetting?.enableSafetyFeature
            }
        } else {
            null
        }
    }

    /**
     * Fills the list from inside the blocking block; the list returned by map is discarded. The
     * accounts are built in memory only and are never saved.
     */
    fun buildDefaultAccounts(): List<Account> {
        val accounts = mutableListOf<Account>()
        UiUtils.executeBlocking {
            individualInfoDao.findAllIndividualAccounts()?.filterNotNull()?.map { ia ->
                val token = Token().also { token ->
                    token.value = when(ia.region){
                        Account.Region.EU -> AppConfig.euCredential()
                        else -> AppConfig.defaultCredential()
                    }
                }
                accounts.add(Account().also {
                    it.accessToken = token
                    it.status = "Active"
                    it.id = ia.individualAccountId
                    it.orgnizationId = "${ia.organizationId}"
                    it.region = ia.region
                })
            }
        }
        return accounts
    }

    // loadType 0 always replaces the individualities, 1 only with a loaded list, 2 only with a non-empty list
    private fun loadIndividualities(account: Account, loadType: Int) {
        // filterNotNull drops null entries, so "loaded" means the DAO returned a list at all.
        // Example: an empty result sets an empty list for types 0 and 1, but type 2 keeps the
        // current list.
        val individualities = individualityDao.findIndividualitiesByAccount(account._id)?.filterNotNull()
        when(loadType){
            0 -> account.individualities = individualities
            1 -> if(individualities != null)
                account.individualities = individualities
            2 -> if(individualities != null && individualities.isNotEmpty())
                account.individualities = individualities
        }
    }

    /**
     * Merges two sources in order: individual-account rows with a region credential, then active
     * stored accounts with "token " plus their access token. A stored account with no access token
     * gets "token null". Ids are not de-duplicated across the sources.
     */
    fun buildAccountParamList(): List<AccountParam> {
        val list = mutableListOf<AccountParam>()
        UiUtils.executeBlocking { individualInfoDao.findAllIndividualAccounts()?.filterNotNull()?.map {
            list.add(AccountParam()
                .apply {
                    credential = when(it.region){
                        Account.Region.EU -> AppConfig.euCredential()
                        else -> AppConfig.defaultCredential()
                    }
                    individualAccountId = it.individualAccountId
                    region = it.region
                }
            )
        } }
        getAccountsWithIndividualities()?.forEach {
            list.add(AccountParam()
                .apply {
                    individualAccountId = it.id
                    credential = "token ${it.accessToken?.value}"
                    region = it.region
                }
            )
        }
        return list
    }

    /**
     * Matches by exact organization id equality. A null query result gives an empty list.
     */
    fun filterByOrganizations(organizationIds: List<String>): List<Account> {
        return getAccountsWithIndividualities()?.filter { account ->
            organizationIds.contains(account.orgnizationId)
        } ?: mutableListOf()
    }

    /**
     * Same as buildAccountParamList plus a third source, anonymous accounts, added last. Those
     * params get no region assigned, so they keep AccountParam's default region.
     */
    fun buildAllAccountParams(): List<AccountParam> {
        val list = mutableListOf<AccountParam>()
        UiUtils.executeBlocking { individualInfoDao.findAllIndividualAccounts()?.filterNotNull()?.map {
            list.add(AccountParam()
                .apply {
                    credential = when(it.region){
                        Account.Region.EU -> AppConfig.euCredential()
                        else -> AppConfig.defaultCredential()
                    }
                    individualAccountId = it.individualAccountId
                    region = it.region
                }
            )
        } }
        getAccountsWithIndividualities()?.forEach {
            list.add(AccountParam()
                .apply {
                    individualAccountId = it.id
                    credential = "token ${it.accessToken?.value}"
                    region = it.region
                }
            )
        }
        getAccountsLoadedList()?.forEach {
            list.add(AccountParam()
                .apply {
                    individualAccountId = it.id
                    credential = "token ${it.accessToken?.value}"
                })
        }
        return list
    }

    @SuppressLint("CheckResult")
    fun fetchAccountParams(): Observable<List<AccountParam>> {
        // fromCallable defers building the list until subscription. No scheduler is set here, so
        // the work runs wherever the caller subscribes.
        return Observable.fromCallable { buildAllAccountParams() }
    }

    /**
     * Appends to the caller's lists and does nothing unless both are non-null. US-region params go
     * to usAccounts; every other region, null included, goes to euAccounts.
     */
    fun splitAccountParams(usAccounts: MutableList<AccountParam>?, euAccounts: MutableList<AccountParam>?) {
        if(usAccounts != null && euAccounts != null) {
            UiUtils.executeBlocking { individualInfoDao.findAllIndividualAccounts()?.filterNotNull()?.map {
                AccountParam()
                    .apply {
                        credential = when(it.region){
                            Account.Region.EU -> AppConfig.euCredential()
                            else -> AppConfig.defaultCredential()
                        }
                        individualAccountId = it.individualAccountId
                        region = it.region
                    }.also { ap -> when(ap.region){
                        Account.Region.US -> usAccounts.add(ap)
                        else -> euAccounts.add(ap)
                    }
                }
            } }
            getAccountsWithIndividualities()?.forEach {
                AccountParam()
                    .apply {
                        individualAccountId = it.id
                        credential = "token ${it.accessToken?.value}"
                        region = it.region
                    }.also { ap -> when(it.region){
                        Account.Region.US -> usAccounts.add(ap)
                        else -> euAccounts.add(ap) }
                    }
            }
            // These params carry no region themselves but are split by the account's own region.
            getAccountsLoadedList()?.forEach {
                AccountParam()
                    .apply {
                        individualAccountId = it.id
                        credential = "token ${it.accessToken?.value}"
                    }.also { ap -> when(it.region){
                        Account.Region.US -> usAccounts.add(ap)
                        else -> euAccounts.add(ap)
                    }
                    }
            }
        }
    }

    /**
     * Uses only the active accounts from getAccountsWithIndividualities, with "token "
     * credentials.
     */
    fun buildParamsFromAccounts(): List<AccountParam> {
        val list = mutableListOf<AccountParam>()
        getAccountsWithIndividualities()?.forEach {
            list.add(AccountParam()
                .apply {
                    individualAccountId = it.id
                    credential = "token ${it.accessToken?.value}"
                    region = it.region
                }
            )
        }
        return list
    }

    /**
     * Takes the first list emitted by the settings stream, waiting with blockingFirst. It drops
     * settings that have no custom buttons and settings whose account row is missing. The final
     * cast drops the nullability of the account.
     */
    fun getSafetySettingsList(): List<Pair<Account, AccountSafetySettings>> {
        return UiUtils.executeBlocking {
            regionDao.getAccountSafetySettings()!!.map { settings: List<AccountSafetySettings>? ->
                settings!!.filter { setting ->
                    setting.customButtons.isNotEmpty()
                }.map { setting ->
                    accountDao.findByAccountId(setting.individualAccountId) to setting
                }.filter { pair -> pair.first != null }
            }.blockingFirst()
        }.value as List<Pair<Account, AccountSafetySettings>>
    }

    /**
     * Collects the accounts behind the devices returned by findWithoutId. Each device's account_id
     * is treated as an account row id, and devices whose account row is missing are skipped.
     */
    fun collectDeviceAccounts(): List<Account> {
        val accountList = mutableListOf<Account>()
        database.runInTransaction(Runnable {
            deviceDao.findWithoutId()?.forEach {
                getAccountByIndex(it.account_id)?.also { account ->
                    accountList.add(account)
                }
            }
        })
        return accountList
    }

    /**
     * Uses the same count as getAccountCount, so accounts that count query leaves out do not make
     * this true.
     */
    fun hasAccounts() = UiUtils.executeBlocking { accountDao.countAccountsExcludingType() > 0 }.value

    fun hasAnyAccount() = UiUtils.executeBlocking { accountDao.hasAnyActiveAccounts() }.value

    /**
     * Compares organization ids by equality, so two null ids count as a match.
     */
    fun containsOrganization(accountList: List<Account>, account: Account): Boolean{
        for(item in accountList){
            if(item.orgnizationId == account.orgnizationId)
                return true
        }
        return false
    }

    /**
     * Keeps active accounts whose JWT payload expiry is close, already past or missing. Accounts
     * without a JWT are skipped.
     */
    private fun fetchValidAccounts(): Observable<List<Account>> = Observable.fromCallable {
        val validAccounts = mutableListOf<Account>()
        accountDao.findAllActiveAccounts()?.forEach { account ->
            account.jwtToken?.let { jwt ->
                val parts = Regex("\\.").split(jwt, 0).dropLastWhile { jwt.isEmpty() }.toTypedArray()
                if (parts.isNotEmpty()) {
                    val decodedBytes: ByteArray =
                        Base64.decode(parts[1], Base64.URL_SAFE)
                    val str = String(decodedBytes, Charsets.UTF_8)
                    val decodedJwtToken = Gson().fromJson(str, DecodedJwtToken::class.java)
                    // A missing exp becomes 0, so the difference below is negative and the account
                    // is kept. The window is 3*30*24*60*60 = 7,776,000 seconds. Example: exp = now
                    // + 1,000,000 gives 1,000,000 < 7,776,000, so the account is kept.
                    val exp = decodedJwtToken.exp?.toLong() ?: 0L
                    val expires = (System.currentTimeMillis() / 1000)
                    // tokens expiring within 90 days are refreshed
                    if (exp - expires < 3 * 30 * 24 * 60 * 60) {
                        validAccounts.add(account)
                    }
                }
            }
        }
        validAccounts
    }

    /**
     * Registers every active account that has a JWT with ApiConfig, passing the account's backend
     * region.
     */
    fun refreshJwtTokens() {
        getAccountsWithIndividualities()?.forEach {
            if(it.jwtToken != null) {
                ApiConfig.registerJwtAccount(
                    it.id,
                    it.nickname,
                    it.orgnizationId,
                    it.orgnizationName,
                    it.jwtToken,
                    it.getBackendRegion(),
                    true
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    fun refreshJwtTokenForAccounts() {
        // Runs the token selection on the io scheduler, then starts one refresh request per
        // selected account using "token " plus its access token. Each success stores the new JWT
        // on the account row. Failures are only logged, and other accounts still proceed.
        fetchValidAccounts()
            .map { accounts ->
                accounts.forEach { account ->
                    ApiClient.getService(account.id)
                        .refreshJWTToken("token ${account.accessToken?.value}", account.id)
                        .subscribe(
                            { jwt ->
                                account.jwtToken = jwt.jwtToken
                                // Writes the whole account row with the new JWT.
                                accountDao.update(account)
                            },
                            { error ->
                                Timber.e("refresh JwtToken ${error.message}")
                            })
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { },
                {
                    Timber.e("find JwtToken account ${it.message}")
                })
    }

    /**
     * Token rows are inserted first so their generated row ids are set on the Token objects before
     * the account row that refers to them is inserted. A null token in auth leaves that token null
     * on the account. Returns the account insert's Long result.
     */
    fun updateTokensInTransaction(account: Account, auth: Authorization): Long = database.runInTransaction(Callable {
        val accessToken = auth.accessToken
        val refreshToken = auth.refreshToken
        if (accessToken != null) {
            accessToken._id = tokenDao.insertToken(accessToken).toInt()
        }
        if (refreshToken != null) {
            refreshToken._id = tokenDao.insertToken(refreshToken).toInt()
        }
        account.accessToken = accessToken
        account.refreshToken = refreshToken
        accountDao.insert(account)
    })

    fun hasAccountById(accountId: String) = UiUtils.executeBlocking { accountDao.existsById(accountId) }.value

    fun isAccountActive(id: String) = UiUtils.executeBlocking { accountDao.hasEmergencyCallEnabled(id) }.value

    fun filterAccountsByOrg(orgId: String): List<Account> {
        // Searches getLoadedAccounts, not findByOrgId, and returns an empty list when that query
        // yields null.
        return getLoadedAccounts()?.filter { account ->
            account.orgnizationId == orgId
        } ?: mutableListOf()
    }

    /**
     * An empty id or an account with no organization gives false without querying the organization
     * setting.
     */
    fun isOrganizationEnabled(accountId: String): Boolean {
        if (accountId.isEmpty())
            return false
        val account = getAccountById(accountId)
        return if(account?.orgnizationId != null)
            UiUtils.executeBlocking { jwtDao.hasDraleRelEnabledForOrg(account.orgnizationId!!) }.value
        else false
    }

    fun getAccountOrganizationId(id: String) = UiUtils.executeBlocking { accountDao.findOrgId(id) }.value

    fun getAccountIdIndex(id: String) = UiUtils.executeBlocking { accountDao.findRowIdById(id) ?: 0 }.value

    fun getAccountAt(accessCode: Int) = UiUtils.executeBlocking {
        // Returns the first account whose access code equals accessCode, or whatever the DAO
        // yields when none does.
        accountDao.findFirstAccountWithAccessCode(accessCode)
    }.value

    /**
     * Reads the region from the stored account when it exists and otherwise from the
     * individual-account info for keywordAccountId, both in one transaction, in the same way as
     * getAccountWithKeyword.
     */
    fun getRegionForAccount(accountId: String, keywordAccountId: String) = UiUtils.executeBlocking {
        database.runInTransaction(Callable {
            when {
                accountDao.existsById(accountId) ->
                    accountDao.findRegion(accountId)
                else ->
                    individualInfoDao.findRegion(keywordAccountId)
            }
        })
    }.value

    /**
     * Searches only getUniqueAccounts, so organizations outside jwtDao's organization-id list give
     * "". An unmatched organization also gives "".
     */
    fun getIdForOrganization(organizationId: String): String {
        val account = getUniqueAccounts().find { it.orgnizationId == organizationId }
        return account?.id ?: ""
    }

    fun getActiveOrgIds() = UiUtils.executeBlocking { accountDao.findOrgIdsForActiveAccounts() }.value

    /**
     * True when at least one safety setting has its organization's safety feature enabled, has
     * custom buttons and belongs to an active account. getEnableSafetyFeature runs first for each
     * setting, and && skips the other checks once one is false.
     */
    fun hasSafetyActions() = UiUtils.executeBlocking {
        regionDao.getAccountSafetySettings()!!
            .blockingFirst()!!
            .any {
                getEnableSafetyFeature(it.individualAccountId) == true &&
                        it.customButtons.isNotEmpty() &&
                        accountDao.hasActiveAccountWithId(it.individualAccountId)
            }
    }.value

    /**
     * Copies grant date, expiry and value from auth onto the account's existing Token objects,
     * keeping their row ids so updateToken rewrites the same rows. Both tokens must be present on
     * the account and in auth, or the !! throws.
     */
    fun saveAccountTokens(account: Account, auth: Authorization): Int {
        return database.runInTransaction(Callable {
            val token = account.accessToken
            token!!.grantDate = auth.accessToken!!.grantDate
            token.expireDate = auth.accessToken!!.expireDate
            token.value = auth.accessToken!!.value
            val rToken = account.refreshToken
            rToken!!.grantDate = auth.refreshToken!!.grantDate
            rToken.expireDate = auth.refreshToken!!.expireDate
            rToken.value = auth.refreshToken!!.value
            account.accessToken = token
            account.refreshToken = rToken

            // Any exception from the token or account updates returns -1. Otherwise the method
            // returns accountDao.update's result.
            try{
                tokenDao.updateToken(token)
                tokenDao.updateToken(rToken)
                accountDao.update(account)
            } catch (e: Exception) {
                -1
            }

        })
    }

    /**
     * Rewrites the whole account row. applySafetySettings and saveMemberSettings both save their
     * changes through this method.
     */
    fun saveAccount(account: Account) = UiUtils.executeBlocking { accountDao.update(account) }.value
}
