/*
 * Serves account-level data and one-off checks to the recipient screens. Three Rx streams are
 * built when the object is created: chat contacts and conversation count combine into
 * combinedStateLiveData, and the chat message list drives chatBadgeState. Request methods report
 * back through either eventSubject (service providers), uiState (organization refresh) or
 * caller-supplied lambdas (migration and upgrade checks). Local reads go through EmaDatabase and
 * the repositories on io threads, and results are delivered on the main thread. Rx subscriptions
 * made through disposables and individuality inserts are collected in disposables and cancelled
 * together in onCleared.
 */
package com.teldetro.mobile.iv.recipient.ui

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.incident.IncidentMessageRepository
import app.incident.MessageRepository
import app.model.OrgSettingsFetcher
import app.model.OrgSettingsRepository2
import app.network.AppConfig
import app.network.UserTokenInfo
import app.network.toLiveData
import app.location2.LocationReporter
import looppager.LoopImage
import mapengine.MapEngine
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.AppUpgradeResponse
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.AccountPermissionReturn
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.OrganizationSettingsReturn
import com.teldetro.mobile.iv.recipient.locationtracing.GeofenceService
import com.teldetro.mobile.iv.recipient.locationtracing.LocationTracingController
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.safety.SafetyManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.model.ServiceProvider
import com.teldetro.mobile.model.ServiceProviderInfo
import com.teldetro.mobile.util.DateUtil
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Locale

class AccountViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Holds the migration and upgrade subscriptions and the individuality inserts so onCleared can
     * cancel them; anything added after onCleared is disposed at once by CompositeDisposable.
     */
    private val disposables = CompositeDisposable()

    private val chatDatabase = ChatRepository.getInstance(application)
    private val orgSettingsRepo: OrgSettingsRepository2 = OrgSettingsRepository2.instance
    private val providerRepo: IncidentMessageRepository = IncidentMessageRepository.getInstance()

    /**
     * A BehaviorSubject replays the latest ServiceEvent to each new subscriber, so a screen that
     * subscribes after fetchServiceProviders still sees the current state.
     */
    val eventSubject: BehaviorSubject<ServiceEvent> = BehaviorSubject.create()
    /**
     * Adapts the user list from AppConfig into this class's Observable type, keeping only the
     * latest list when the consumer falls behind.
     */
    private val usersSubject: Observable<ArrayList<UserTokenInfo>> =
            Observable.fromPublisher(AppConfig.observeUsers().toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST))

    /**
     * switchMap drops the pending contact query whenever a new user list arrives, so the result
     * always reflects the current set of account ids.
     */
    private var anyAccountsHaveContacts = usersSubject.switchMap { chatDatabase.hasContactsForAccounts(it.map { user -> user.accountId }).toObservable()
            .subscribeOn(Schedulers.io())
    }
    private var conversationCount = chatDatabase.countConversations()
        .toObservable()
        .subscribeOn(Schedulers.io())

    @JvmField
    val uiState: BehaviorSubject<UiState> = BehaviorSubject.create()

    /**
     * Emits true when any account has contacts or at least one conversation exists; for example,
     * no contacts and 2 conversations gives true, and no contacts and 0 conversations gives false.
     */
    @JvmField
    val combinedStateLiveData: LiveData<Boolean> = Observable.combineLatest(anyAccountsHaveContacts, conversationCount, BiFunction { hasContacts: Boolean, conversations: Int ->
        hasContacts || (conversations > 0)
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).toLiveData(BackpressureStrategy.LATEST)

    /**
     * True while the chat message list has at least one entry, delivered on the main thread.
     */
    @JvmField
    val chatBadgeState: Observable<Boolean> = chatDatabase.observeMessageList().map {
        it.isNotEmpty()
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable()

    private val geocoderProvider = MapEngine.GOOGLE

    /**
     * Reads keywords from the database synchronously, so callers must run this off the main
     * thread, as loadBrandedFiles does. Each keyword with a non-empty branded file id becomes one
     * LoopImage, and images that compare equal are added once.
     */
    private fun loadBrandedFileIds(): ArrayList<LoopImage> {
        val db = EmaDatabase.buildDatabase(EBLibUtils.application!!)
        val keywordDao = db.keywordDao()
        val results = ArrayList<LoopImage>()
        val keywords = keywordDao.findAllKeywords()
        keywords?.filterNotNull()?.forEach { keyword ->
            if (!EBStringUtil.isEmpty(keyword.appBrandedFileId)) {
                var token = ApiConfig.getEnvironmentToken()
                // EU keywords use the production token; every other region keeps the environment
                // token.
                if (Account.Region.EU == keyword.region) {
                    token = ApiConfig.prodToken
                }
                val image = LoopImage(token, keyword.appBrandedFileId, null, keyword.region)
                if (!results.contains(image)) {
                    results.add(image)
                }
            }
        }
        return results
    }

    /**
     * Returns null when no settings row exists, which the caller of isDirectorySyncEnabled
     * receives as is.
     */
    private fun isForceDirectorySyncEnabled(): Boolean? {
        val db = EmaDatabase.buildDatabase(EBLibUtils.application!!)
        val globalDao = db.appSettingDao()
        return globalDao.findSettings()?.isEnableForceDirectorySync
    }

    /**
     * Geocoding blocks, so this runs on the io scheduler set by reverseGeocode. Only the first
     * match is used, and its country code is what gets emitted.
     */
    private fun reverseGeocodeCountry(latitude: Double, longitude: Double, emitter: ObservableEmitter<String>) {
        if (geocoderProvider == MapEngine.GOOGLE) {
            val geocoder = Geocoder(EBLibUtils.application!!, Locale.US)
            try {
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    val address = addresses[0]
                    val countryCode = address.getCountryCode()
                    emitter.onNext(countryCode)
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                emitter.onError(e)
                e.printStackTrace()
            }
        }
        emitter.onComplete()
    }

    /**
     * Only accounts whose individualities list is null or empty are requested, one call per
     * account, each authenticated with that account's own access token.
     */
    fun fetchAccountDetails() {
        val db = EmaDatabase.buildDatabase(EBLibUtils.application!!)
        val individualityDao = db.individualityDao()

        val accounts = AccountRepository.getInstance().getAllAccounts()
        accounts?.filter {
            (it.individualities?.isEmpty() ?: true)
        }?.forEach { account ->
            val service = ApiClient.getService(account.id)
            service.getAccount("token " + account.accessToken!!.value, account.id)
                    .enqueue(object : BackgroundCallback<Account>() {
                        override fun onResultOk(statusCode: Int,
                                                response: Response<*>?,
                                                result: Account?): Boolean {
                            val individualities = result?.individualities
                            // Only the first individuality of the response is stored. A null
                            // result or a null or empty list stores nothing for that account.
                            val individuality = if (result != null && individualities != null) individualities.firstOrNull() else null

                            // Links the stored individuality to the local account record, not to
                            // whatever account the response names.
                            individuality?.account = account._id

                            individuality?.let {
                                // The insert runs asynchronously and is tracked in disposables, so
                                // it is cancelled if the model is cleared first.
                                UiUtils.executeAsync { individualityDao.insertIndividuality(it) }
                                        .addTo(disposables)
                            }
                            return super.onResultOk(statusCode, response, result)
                        }
                    })
        }
    }

    /**
     * Asks the US service for the migration phase, stores it in EBAppData, and invokes result on
     * the main thread only when at least one account falls into one of the two organization groups
     * below; errors are ignored and result is not called.
     */
    fun checkMigrationPhase(result: () -> Unit) {
        val disposable = ApiClient.getService(Account.Region.US)
                .getMigrationPhase(ApiConfig.getEnvironmentToken())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    EBAppData.migrationPhase = it.migrationPhase
                    // Proceeds for any non-zero phase when show_migration_intro_page is false, and
                    // for phase 3 regardless of that flag; for example, phase 2 with the flag true
                    // stops here, while phase 3 with the flag true continues.
                    if (EBAppData.migrationPhase != 0 &&
                            (!EBAppSettings.getValue("show_migration_intro_page", false) ||
                                    EBAppData.migrationPhase == 3)) {

                        val allAccountsForCurrentUser = AccountRepository.getInstance().getAllAccounts()
                        val migrationPhase = EBAppData.migrationPhase
                        if (allAccountsForCurrentUser?.isNotEmpty() == true) {
                            val organizationSettings = OrgSettingsRepository2.instance
                                    .getAllOrganizationSettings()

                            val accountsWithCode = ArrayList<Account>()
                            val accountsWithoutCode = ArrayList<Account>()

                            allAccountsForCurrentUser.forEach { account ->
                                val orgSettings: OrganizationSetting? = organizationSettings?.firstOrNull {
                                    it.organizationId.equals(account.orgnizationId, false)
                                }

                                orgSettings?.let {
                                    // From phase 2 on, the organization code is forced on; in
                                    // phase 1 the organization's own setting is copied.
                                    account.enableOrganizationCode =
                                            if (migrationPhase > 1) true else it.enableOrganizationCode
                                    account.enablePrivateOrganization = it.enablePrivateOrganization

                                    // Private organizations with a code go to the first group,
                                    // non-private ones to the second, and private ones without a
                                    // code to neither; a single private account without a code
                                    // therefore does not trigger result.
                                    if (account.enablePrivateOrganization && account.enableOrganizationCode) {
                                        accountsWithCode.add(account)
                                    } else if (!account.enablePrivateOrganization) {
                                        accountsWithoutCode.add(account)
                                    }
                                }
                            }
                            if (accountsWithCode.isNotEmpty() || accountsWithoutCode.isNotEmpty()) {
                                result.invoke()
                            }
                        }
                    }
                }, {

                })
        disposable.addTo(disposables)
    }

    fun logoutExpiredAccount() {
        // Looks up the account at the fixed index 99999 and, if one exists, posts an auto-logout
        // event carrying its id and that same index on the default EventBus.
        val expiredAccount = AccountRepository.getInstance().getAccountAt(99999)
        expiredAccount?.let {
            EventBus.getDefault().post(MessageEvent(MessageEvent.ACTION_AUTO_LOGOUT, AutoLogout(it.id!!, 99999)))
        }
    }

    /**
     * Builds one LoopImage per organization that has a non-null id and at least one account,
     * passing the first account's id as the third argument; organizations with no accounts are
     * skipped.
     */
    fun buildCustomBrandedFiles(): ArrayList<LoopImage> {
        val results = ArrayList<LoopImage>()
        val organizationSettings = orgSettingsRepo.organizationSettingsForCurrentUser
                .filter {
                    null != it.organizationId
                }
        organizationSettings.forEach {
            val organizationId = it.organizationId

            val accounts = AccountRepository.getInstance().getAccountsByOrg(organizationId!!)

            val account = accounts?.getOrNull(0)
            val token = account?.id
            token?.let { t ->
                results.add(LoopImage(null, it.appCustomBrandedFileId, t, null))
            }
        }
        return results
    }

    fun refreshOnResume() = refreshOrganizations(false)

    /**
     * Fetches organization settings for every account, then applies them and handles pending
     * safety actions. Success, even with a null return, ends with IdleState; failure sends
     * ErrorState instead.
     */
    private fun refreshOrganizations(isFromGcm: Boolean) {
        val accountParams = AccountRepository.getInstance().buildParamsFromAccounts()
        // With no account parameters nothing is fetched and uiState receives nothing.
        if (accountParams.isEmpty())
            return

        val paramSize = accountParams.size
        val messageParam = MessageParam(accountParams)
        orgSettingsRepo.fetchSettings(messageParam, object : OrgSettingsFetcher.Callback {
            override fun onError(errorCode: Int, message: String) {
                uiState.onNext(UiState.ErrorState(errorCode, message))
            }

            override fun onSuccess(organizationSettingsReturn: OrganizationSettingsReturn?) {

                organizationSettingsReturn?.let {
                    // Settings are processed before the pending flags are checked, so anything
                    // started below already sees the new organization settings.
                    orgSettingsRepo.processOrganizationSettings(it, isFromGcm)
                    PasscodeManager.collectIntervals(it.organizationSettings)
                    // Passes the number of accounts that were sent, not the number of settings
                    // returned.
                    PasscodeManager.applyMinimumInterval(paramSize)

                    val context = EBLibUtils.application?.applicationContext

                    if (SafetyManager.pendingGarteRo && context != null) {
                        openConfigFromGarteRo(context)
                    }

                    // The SOS request is recorded for location tracing even when no context is
                    // available to open the config screen.
                    if (SafetyManager.pendingSos) {
                        LocationTracingController.onSosRequested()

                        if (context != null) {
                            openConfigFromSos(context)
                        }
                    }
                    // Location tracing is checked only when an alert target account id is saved,
                    // location permission is granted and GeofenceService is not already running.
                    val accountId = AppPreferences.getInstance().getStringPreferenceOrDefault("send_alert_to_id", "")
                    if (!TextUtils.isEmpty(accountId)) {
                        if (LocationReporter.hasLocationPermission(EBLibUtils.application!!) &&
                                !LocationReporter.isServiceRunning(GeofenceService::class.java)) {
                            LocationTracingController.checkLocationTracingForUser(accountId)
                        }
                    }
                }
                uiState.onNext(UiState.IdleState)
            }
        })
    }

    /**
     * Emits LoadingEvent, then ProvidersLoadedEvent once providers arrive, then exactly one final
     * event: NoProviderEvent, SingleProviderEvent or MultipleProvidersEvent. If the
     * single-provider case applies but the account cannot be found, no final event follows
     * ProvidersLoadedEvent.
     */
    fun fetchServiceProviders() {
        eventSubject.onNext(ServiceEvent.LoadingEvent)

        val messageParam = MessageParam(AccountRepository.getInstance().buildAccountParamList())
        val usList = ArrayList<AccountParam>()
        val ukList = ArrayList<AccountParam>()
        // Credentials are split by region: US goes to one list and every other region, EU
        // included, goes to the second list.
        messageParam.credentials?.forEach {
            if (it.region == Account.Region.US) {
                usList.add(it)
            } else {
                ukList.add(it)
            }
        }

        val uSParam = MessageParam(usList)
        val uKParam = MessageParam(ukList)

        providerRepo.getServiceProviders(uSParam, uKParam, object : MessageRepository.ServiceProvidersCallback {
            override fun onError(errorCode: Int, message: String) {
                eventSubject.onNext(ServiceEvent.NoProviderEvent)
            }

            override fun onServiceProviders(serviceProviderInfos: List<ServiceProviderInfo>) {
                eventSubject.onNext(ServiceEvent.ProvidersLoadedEvent)

                // Keeps only provider infos that contain at least one provider with a non-empty
                // category group; a null provider list counts as none.
                val infosWithCategories = serviceProviderInfos.filter {
                    it.serviceProviders?.any { provider ->
                        !provider.categoryGroups.isNullOrEmpty()
                    } ?: false
                }

                if (infosWithCategories.isNotEmpty()) {
                    val first = infosWithCategories[0]
                    val providers = first.serviceProviders
                    // The single-provider case needs exactly one qualifying info whose provider
                    // list has exactly one entry, and that provider must have exactly one category
                    // group; one info with two providers, or one provider with two groups, leads
                    // to MultipleProvidersEvent.
                    if (infosWithCategories.size == 1 && providers != null && providers.size == 1) {
                        if (providers[0].categoryGroups?.size == 1) {
                            val accountId = first.individualAccountId
                                    ?: ""
                            // The same id is passed twice to look the account up; a null
                            // individual account id becomes an empty string.
                            val account = AccountRepository.getInstance().getAccountWithKeyword(accountId, accountId).first
                            if (account != null) {
                                eventSubject.onNext(ServiceEvent.SingleProviderEvent(account, providers[0]))
                            }
                            return
                        }
                    }
                    eventSubject.onNext(ServiceEvent.MultipleProvidersEvent(ArrayList(infosWithCategories)))

                } else {
                    eventSubject.onNext(ServiceEvent.NoProviderEvent)
                }
            }
        })
    }

    /**
     * Returns the pair (showAlert, noAccounts).
     */
    fun checkAccountStatus(): Pair<Boolean, Boolean> {
        var showAlert = false
        var noAccounts = false

        val accounts = AccountRepository.getInstance().getLoadedAccounts()
        // Any loaded account whose status is not "inactive", including a null status, sets
        // showAlert.
        if (accounts != null && accounts.any { "inactive" != it.status }) {
            showAlert = true
        }
        // Default accounts are only looked up when no loaded account qualified
        if (!showAlert && AccountRepository.getInstance().buildDefaultAccounts().isNotEmpty()) {
            showAlert = true
        }
        // noAccounts is set to true exactly when the loaded list is non-null and non-empty.
        if (accounts != null && accounts.isNotEmpty()) {
            noAccounts = true
        }
        return Pair(showAlert, noAccounts)
    }

    fun isDirectorySyncEnabled(): Observable<Boolean?> {
        return Observable.fromCallable { isForceDirectorySyncEnabled() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The emitter is handed to reverseGeocodeCountry, which runs on the io scheduler; results are
     * observed on the main thread.
     */
    fun reverseGeocode(latitude: Double, longitude: Double): Observable<String> {
        return Observable.create<String> {
            reverseGeocodeCountry(latitude, longitude, it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Clears the pending flag before opening the screen, so a later organization refresh does not
     * open it a second time.
     */
    fun openConfigFromGarteRo(context: Context) {
        SafetyManager.pendingGarteRo = false

        val i = Intent(context, ConfigButtonActivity::class.java)
        i.putExtra("from", "safe_corridor_notification")
        // A new-task flag is required because the context may be the application context rather
        // than an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
    }

    fun openConfigFromSos(context: Context) {
        SafetyManager.pendingSos = false

        val i = Intent(context, ConfigButtonActivity::class.java)
        i.putExtra("from", "sos")
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
    }

    /**
     * Unlike refreshOrganizations, this only saves each returned setting: errors are dropped and
     * uiState is not touched.
     */
    fun refreshOrganizationSettings() {
        val accountParams = AccountRepository.getInstance().buildParamsFromAccounts()
        if (accountParams.isEmpty())
            return

        val messageParam = MessageParam(accountParams)
        orgSettingsRepo.fetchSettings(messageParam, object : OrgSettingsFetcher.Callback {
            override fun onError(errorCode: Int, error: String) {}
            override fun onSuccess(organizationSettingsReturn: OrganizationSettingsReturn?) {
                organizationSettingsReturn?.organizationSettings?.let { settings ->
                    settings.forEach {
                        val orgSettingsRepo = OrgSettingsRepository2.instance
                        orgSettingsRepo.saveOrganizationSetting(it)
                    }
                }
            }
        })
    }

    /**
     * A non-empty key is moved into EBAppSettings under key_passcode and cleared from
     * UserPreferences before the organization refresh; an empty key is left as it is.
     */
    fun resetPasscodeAndRefresh() {
        val userPrefs = UserPreferences.instance
        val key = userPrefs.getKey()

        if (!TextUtils.isEmpty(key)) {
            EBAppSettings.saveValue("key_passcode", key)
            userPrefs.setKey("")
        }

        refreshOrganizations(false)
    }

    /**
     * Runs its work only while the upgrade-from-below-19 flag is set, saving each unique account's
     * organization id once; the flag is cleared afterwards, so later calls do nothing.
     */
    fun clearSavedOrganizations() {
        val prefs = AppPreferences.getInstance()
        if (prefs.isUpgradeFromBelow19()) {
            AccountRepository.getInstance().getUniqueAccounts().forEach {
                prefs.savePrivateOrg(it.orgnizationId)
            }
            prefs.setUpgradeFromBelow19(false)
        }
    }

    /**
     * Disposing here stops the pending migration and upgrade callbacks and any queued
     * individuality inserts.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Turns per-account permission errors into user-facing messages and saves member settings. A
     * null return gives an empty list and false; hasChange falls back to false when the save
     * returns null.
     */
    fun checkPermissions(permissionReturn: AccountPermissionReturn?): kotlin.Pair<List<String>, Boolean> {
        val messages = ArrayList<String>()
        var hasChange = false
        permissionReturn?.let {
            val db = EmaDatabase.buildDatabase(EBLibUtils.application!!)
            val accountDao = db.individualAccountDao()

            val errors = permissionReturn.errorInfos ?: ArrayList()
            if (errors.size > 0) {
                errors.forEach {
                    val errorCode = it.errorCode
                    val accountId = it.individualAccountId

                    // Errors for accounts already present in the individual account table are
                    // skipped; a null account id is looked up as an empty string.
                    val existed = accountDao.existsByAccountId(accountId ?: "")
                    if (existed) {
                        return@forEach
                    }
                    val message = ErrorMessages.mapCodeForAccount(accountId, errorCode)
                    // Session errors mark the account inactive without adding a message; account
                    // errors add a message; any other code is ignored.
                    if (ErrorMessages.isSessionError(message)) {
                        ErrorMessages.markInactive(EBLibUtils.application!!, accountId, message)
                    } else if (ErrorMessages.isAccountError(message)) {
                        messages.add(ErrorMessages.getErrorMessage(EBLibUtils.application!!, message))
                    }
                }
            }
            hasChange = AccountRepository.getInstance().saveMemberSettings(it.memberAccountSettings) ?: false
        }
        return kotlin.Pair(messages, hasChange)
    }

    /**
     * Queries the servers at most once per 7-day window; otherwise the last stored flags are
     * returned synchronously through result.
     */
    fun checkAppUpgrade(result: (AppUpgradeResponse) -> Unit) {
        val lastCheckTime  = EBAppSettings.getValue("last_check_upgrade_time", 0L)

        if (DateUtil.checkExpireByDay(lastCheckTime, 7)) {
            val usReq = ApiClient.getService(Account.Region.US)
                    .checkAppUpgrade(ApiConfig.getEnvironmentToken())
            val euReq = ApiClient.getService(Account.Region.EU)
                    .checkAppUpgrade(ApiConfig.prodToken)

            // A failure in either region is replaced by an empty AppUpgradeResponse, so one
            // unreachable region does not stop the other region's answer from being used.
            val disposable = io.reactivex.rxjava3.core.Observable.zip(usReq.onErrorReturn { AppUpgradeResponse() },
                    euReq.onErrorReturn { AppUpgradeResponse() },
                    { us: AppUpgradeResponse, eu: AppUpgradeResponse ->
                        listOf(us, eu)
                    }).map { responses ->
                var forceUpgrade = false
                var promptUpgrade = false
                responses.forEach {
                    // Force wins within a single response: US (force, prompt) with EU (none)
                    // yields force only, while US (force) with EU (prompt) yields both.
                    when {
                        it.forceUpgrade -> { forceUpgrade = true }
                        it.promptUpgrade -> { promptUpgrade = true }
                    }
                }
                AppUpgradeResponse(forceUpgrade, promptUpgrade)
            }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        EBAppSettings.saveValue("force_upgrade", response.forceUpgrade)
                        EBAppSettings.saveValue("prompt_upgrade", response.promptUpgrade)
                        // The check time is stored only after a successful combined result, so
                        // after a failure the next call queries the servers again.
                        EBAppSettings.saveValue("last_check_upgrade_time", DateUtil.now().getTime())
                        result.invoke(response)
                    }, {

                    })

            disposable.addTo(disposables)

        } else {
            val forceUpgrade = EBAppSettings.getValue("force_upgrade", false)
            val promptUpgrade = EBAppSettings.getValue("prompt_upgrade", false)

            result.invoke(AppUpgradeResponse(forceUpgrade, promptUpgrade))
        }
    }

    /**
     * Runs the database read on the io scheduler; no observeOn is applied, so subscribers receive
     * the list on that io thread.
     */
    fun loadBrandedFiles(): Observable<ArrayList<LoopImage>> {
        return Observable.fromCallable {
            loadBrandedFileIds()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Refresh outcome for organization settings; the error message is private and only the error
     * code can be read from outside.
     */
    sealed class UiState {
        class ErrorState(val errorCode: Int, private val errorMessage: String): UiState()
        object IdleState : UiState()
    }

    /**
     * Stages of a service provider lookup as emitted through eventSubject; the single and multiple
     * variants carry the data the screen needs.
     */
    sealed class ServiceEvent {
        object NoProviderEvent : ServiceEvent()
        object LoadingEvent : ServiceEvent()
        object ProvidersLoadedEvent : ServiceEvent()
        class SingleProviderEvent(val account: Account, val serviceProvider: ServiceProvider) : ServiceEvent()
        class MultipleProvidersEvent(val infos: ArrayList<ServiceProviderInfo>) : ServiceEvent()
    }
}
