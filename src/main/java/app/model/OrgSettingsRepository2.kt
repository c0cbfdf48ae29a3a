package app.model

import android.content.Context
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AutoLogout
import com.teldetro.mobile.iv.recipient.domain.MessageEvent
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.OrganizationSettingsReturn
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.AccountAndIndividuality
import com.teldetro.mobile.model.DorveVexSetting
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.EBLibUtils
import app.dao.EmergencyPhoneNumberDao
import app.dao.OrganizationSettingDao
import app.safety.AccountSafetySettingsDao
import app.account.AccountRepository
import app.event.util.ImageLoader
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Callable
import javax.inject.Inject

/**
 * Organization settings stored in the local database; remote fetches are
 * delegated to [OrgSettingsFetcher] while the device is connected.
 */
class OrgSettingsRepository2 private constructor(
    private val context: Context = EBLibUtils.application!!,
    private val fetcher: OrgSettingsFetcher = OrgSettingsRepository.getInstance()
) : OrgSettingsFetcher {

    /**
     * The private constructor leaves this lazy singleton as the only instance, built on first
     * access with the application context and OrgSettingsRepository.getInstance() as its fetcher.
     * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
     * instance.
     */
    companion object {
        @get:JvmName("sharedInstance")
        val instance by lazy { OrgSettingsRepository2() }

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Field-injected in the init block below and passed unchanged to the organization sync in
     * processOrganizationSettings.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Although lazy, this is built during construction, because the three DAO fields below read it
     * in their initializers.
     */
    private val database by lazy { EmaDatabase.buildDatabase(EBLibUtils.application!!) }
    private val accountDao: AccountSafetySettingsDao = database.accountSafetySettingsDao()
    private val emergencyPhoneDao: EmergencyPhoneNumberDao = database.emergencyPhoneNumberDao()
    private val organizationSettingDao: OrganizationSettingDao = database.organizationSettingDao()

    /**
     * Injection must finish before processOrganizationSettings, which reads imageLoader.
     */
    init {
        // Property initializers and init blocks run in declaration order, so the DAOs above
        // already exist when injection runs.
        EBApplication.getInstance().component.inject(this)
    }

    /**
     * Returns whatever executeBlocking returns, without reading .value as the query methods below
     * do.
     */
    fun updateScheduling(id: String, enabled: Boolean) =
        UiUtils.executeBlocking { organizationSettingDao.updateScheduling(id, enabled) }

    fun updateSelfServiceReplacement(id: String, enabled: Boolean) =
        UiUtils.executeBlocking {
            organizationSettingDao.updateSelfServiceReplacement(
                id,
                enabled
            )
        }

    /**
     * Handles each error entry, then syncs all returned organizations even when some accounts
     * failed. Session-type statuses only mark the account inactive. Account-type statuses add a
     * readable message and post an auto-logout event. Any other status is ignored. The returned
     * list holds only the account-error messages and is empty when there are none.
     */
    fun processOrganizationSettings(
        organizationSettingsReturn: OrganizationSettingsReturn,
        forceSync: Boolean
    ): MutableList<String> {
        // This local shadows the constructor's context property for the rest of the method.
        val context = EBLibUtils.application!!
        val accountErrors = mutableListOf<String>()
        for (errorInfo in organizationSettingsReturn.errorInfos) {
            val id = errorInfo.individualAccountId
            val status = ErrorMessages.mapCodeForAccount(id, errorInfo.errorCode)
            when {
                // The session check comes first, so a status that passes both checks is only
                // marked inactive and never produces an auto-logout.
                ErrorMessages.isSessionError(status) -> {
                    ErrorMessages.markInactive(context, errorInfo.individualAccountId, status)
                }

                ErrorMessages.isAccountError(status) -> {
                    accountErrors.add(ErrorMessages.getErrorMessage(context, status))
                    // The !! throws if an account-type error has no account id, which ends the
                    // method before the sync below runs.
                    EventBus.getDefault()
                        .post(
                            MessageEvent(
                                MessageEvent.ACTION_AUTO_LOGOUT,
                                AutoLogout(
                                    errorInfo.individualAccountId!!,
                                    status
                                )
                            )
                        )
                }
            }
        }
        // This call goes through account.permission.AccountRepository, not the imported
        // app.account.AccountRepository that the other methods use.
        account.permission.AccountRepository.getInstance(context).syncOrganizations(
            organizationSettingsReturn.organizationSettings,
            forceSync,
            imageLoader
        )
        return accountErrors
    }

    /**
     * When offline, nothing is forwarded, so the callback is never invoked for this request.
     */
    override fun fetchSettings(messageParam: MessageParam, callback: OrgSettingsFetcher.Callback) {
        if (ConnectivityUtil.isConnected(context))
            fetcher.fetchSettings(messageParam, callback)
    }

    /** True while any signed-in account's organization is active: the settings screen shows its rows then. */
    fun getStatus(): Boolean = !AccountRepository.getInstance().getActiveOrgIds().isNullOrEmpty()

    /**
     * Anonymous login short-circuits the ||, so the database is queried only for non-anonymous
     * users.
     */
    fun isBluetoothEnabled(): Boolean = UiUtils.executeBlocking {
        AppPreferences.getInstance().isAnonymousLogin
                || organizationSettingDao.hasSafetyAwareness()
    }.value

    fun isSchedulingEnabled(): Boolean =
        UiUtils.executeBlocking { organizationSettingDao.hasSchedulingEnabled() }.value

    /**
     * Passes through the Int from the DAO delete, unwrapped from the blocking result.
     */
    fun deleteOrganization(orgId: String): Int =
        UiUtils.executeBlocking {
            return@executeBlocking organizationSettingDao.delete(orgId)
        }.let {
            return@let it.value
        }

    fun deleteAllOrganizations(): Int = UiUtils.executeBlocking {
        return@executeBlocking organizationSettingDao.deleteAll()
    }.value

    fun getAllOrganizationSettings(): List<OrganizationSetting>? = UiUtils.executeBlocking {
        // Runs the read inside a transaction and blocks the caller until the list is available.
        return@executeBlocking database.runInTransaction(Callable<List<OrganizationSetting>> {
            return@Callable organizationSettingDao.findAll()
        })
    }.value

    /**
     * The DAO's observable is returned without blocking; callers collect it to get updates.
     */
    fun getOrganizationSettingsFlow() = organizationSettingDao.observeAll()

    /**
     * Returns null when the org is unknown. The transaction makes the setting and its phone
     * numbers come from one consistent snapshot.
     */
    fun getOrganizationSetting(orgId: String): OrganizationSetting? = UiUtils.executeBlocking {
        return@executeBlocking database.runInTransaction(Callable<OrganizationSetting?> {
            val organizationSetting = organizationSettingDao.findByOrgId(orgId)
            // The phone numbers come from their own table and replace the embedded list. They are
            // not attached when the setting or its safety setting is null.
            organizationSetting?.organizationSafetySetting?.emergencyPhoneNumbers =
                emergencyPhoneDao.findByOrgId(orgId)
            return@Callable organizationSetting
        })
    }.value

    /**
     * Accounts whose individualities are null or empty are dropped, so only accounts with at least
     * one individuality remain.
     */
    fun getActiveAccounts(): List<Account> = UiUtils.executeBlocking {
        return@executeBlocking organizationSettingDao
            .findCrisisManagementAccounts()
            .map(AccountAndIndividuality::toAccount)
            .filter { it.individualities?.isNotEmpty() == true }
    }.value

    /**
     * Uses the same filter as getActiveAccounts, but over the dashboard-account query.
     */
    fun getAccounts(): List<Account> = UiUtils.executeBlocking {
        return@executeBlocking organizationSettingDao
            .findCrisisSmartDashboardAccounts()
            .map(AccountAndIndividuality::toAccount)
            .filter { it.individualities?.isNotEmpty() == true }
    }.value

    fun getOrganizationIds(): List<String> =
        UiUtils.executeBlocking { organizationSettingDao.findSchedulingOrgIds() }
            .value

    /**
     * Returns false without a query when there are no active org ids, and false when the DAO
     * returns null. Otherwise it is true if any returned setting enables Bluetooth proximity.
     */
    fun hasDorveVex(): Boolean =
        AccountRepository.getInstance()
            .getActiveOrgIds()
            ?.let { orgIds ->
                UiUtils.executeBlocking {
                    return@executeBlocking organizationSettingDao
                        .findDorveVexSettings(orgIds)
                        ?.any(DorveVexSetting::enableBlueToothProximity) ?: false
                }.value
            }
            ?: false

    /**
     * Recomputed on every read. When there are no active org ids it is an empty list and no query
     * runs.
     */
    val organizationSettingsForCurrentUser: List<OrganizationSetting>
        get() = AccountRepository.getInstance()
            .getActiveOrgIds()
            ?.let { orgIds ->
                UiUtils.executeBlocking {
                    return@executeBlocking organizationSettingDao
                        .findBrandedByOrgIds(orgIds)
                }.value
            }
            ?: emptyList()

    /**
     * When the active org ids are null, this returns false without touching the database; the
     * three checks below follow the same pattern.
     */
    fun isCrisisManagementEnabled() = AccountRepository.getInstance().getActiveOrgIds()?.let { orgIds ->
        UiUtils.executeBlocking {
            return@executeBlocking organizationSettingDao.hasCrisisManagementEnabled(orgIds)
        }.value
    } ?: false

    fun isItaDashboardEnabled() = AccountRepository.getInstance().getActiveOrgIds()?.let { orgIds ->
        UiUtils.executeBlocking {
            return@executeBlocking organizationSettingDao.hasItaDashboardEnabled(orgIds)
        }.value
    } ?: false

    fun isIncidentContainerEnabled() = AccountRepository.getInstance().getActiveOrgIds()?.let { orgIds ->
        UiUtils.executeBlocking {
            return@executeBlocking organizationSettingDao.hasIncidentContainerEnabled(orgIds)
        }.value
    } ?: false

    fun isThreatDetectionEnabled() = AccountRepository.getInstance().getActiveOrgIds()?.let { orgIds ->
        UiUtils.executeBlocking {
            return@executeBlocking organizationSettingDao.hasThreatDetectionEnabled(orgIds)
        }.value
    } ?: false

    /**
     * Upserts inside one transaction. For a new org the insert's row id is the result. For an
     * existing org the insert yields -1, so the row id is looked up and the row updated, and the
     * updated-row count becomes the result. For example, an existing org gives -1, then an update
     * of 1 row, so the result is 1 and its phone numbers are replaced.
     */
    fun saveOrganizationSetting(os: OrganizationSetting): Long = UiUtils.executeBlocking {
        database.runInTransaction(Callable<Long> {
            var result = organizationSettingDao.insertIgnoringConflict(os)
            try {
                // The map is used only for its side effects. Each safety setting is stamped with
                // the org id, and the !! throws, rolling back the transaction, if the setting has
                // no organizationId.
                os.organizationSafetySetting?.accountSafetySettings?.map {
                    it.organizationId = os.organizationId!!
                    organizationSettingDao.insertSafetySettings(it)
                }
            } catch (e: Exception) {
                // failures while saving account safety settings abort the whole transaction
                throw e
            }
            if (result == -1L) {
                // Copying the existing row's id makes the update below hit that row rather than a
                // new key.
                os._id = organizationSettingDao.findRowIdByOrgId(os.organizationId!!)
                result = organizationSettingDao.update(os).toLong()
            }
            // Phone numbers are only rewritten when the insert or update took effect; an update
            // matching 0 rows leaves them untouched.
            if (result > 0) {
                // Deleting before inserting stops numbers dropped from the new list from
                // lingering.
                emergencyPhoneDao.delete(os.organizationId!!)
                os.organizationSafetySetting?.emergencyPhoneNumbers?.map { it.orgId = os.organizationId }
                os.organizationSafetySetting?.emergencyPhoneNumbers?.let {
                    emergencyPhoneDao.insertAll(
                        it
                    )
                }
            }
            // The caller gets a row id for new orgs but a row count for updated ones.
            result
        })
    }.value as Long

    /**
     * Like updateScheduling, this returns the executeBlocking result without reading .value.
     */
    fun updateSafetyFeature(id: String, enabled: Boolean) =
        UiUtils.executeBlocking { organizationSettingDao.updateSafetyFeature(id, enabled) }
}
