/*
 * Keeps one shared repository that checks permissions only when the device is online and brings
 * stored account state in line with server organization settings. syncOrganizations passes each
 * OrganizationSetting to syncOrganization. That method saves the setting and builds one
 * AccountSafetySettings per account. For each account it clears the alert target if no safety
 * feature remains, then applies the settings. It then starts, without waiting, a team-data request
 * that sets isSlackEnabled and saves the account again. It also saves the network config and may
 * download the logo into the disk cache. In-flight requests are held in one CompositeDisposable
 * shared by all calls.
 */
package account.permission

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.text.TextUtils
import app.account.AccountRepository as AccountManager
import app.analytics.AppCenterLogger
import app.model.OrgSettingsRepository2
import app.network.AppConfig
import app.event.util.ImageLoader
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.entity.SlackTeamDataResponse
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.model.AccountSafetySettings
import com.teldetro.mobile.model.AppSetting
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.BitmapUtils
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.util.cache.DiskCacheUtil
import com.teldetro.mobile.util.file.CBImageCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * Permission checks are passed to permissionChecker, which defaults to the AccountPermissionLoader
 * singleton. The constructor is private, so instances come only from getInstance.
 */
class AccountRepository
private constructor(private val context: Context,
                    private val permissionChecker: PermissionChecker2 = AccountPermissionLoader.getInstance()) : PermissionChecker2 {

    private val disposables = CompositeDisposable()
    // EBLibUtils.application must be set before the first getInstance call, because it is read
    // with !! here and not taken from context.
    private val dao = EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao()
    private lateinit var settings: AppPreferences

    init {
        settings = AppPreferences.getInstance()
    }

    companion object {
        private var instance: AccountRepository? = null

        @JvmStatic
        fun getInstance(context: Context): AccountRepository {

            // Only the first call creates the instance with its context. Later calls return that
            // same instance and ignore their context argument.
            if (instance == null) {
                instance = AccountRepository(context)
            }
            return instance!!
        }
    }

    override fun checkPermission(messageParam: MessageParam,
                                 callBack: PermissionChecker2.PermissionCallback) {
        // When the device is offline the request is dropped and callBack is never invoked.
        if (ConnectivityUtil.isConnected(context)) {
            permissionChecker.checkPermission(messageParam,  callBack)
        }
    }

    fun ensureAppSettingAsync() {
        // Runs the check-and-insert on AsyncTask's shared executor so the database query stays off
        // the calling thread.
        AsyncTask.execute({
            ensureAppSetting()
        })
    }

    private  fun ensureAppSetting() {
        val appSetting = dao.findSettings()
        // A row is inserted only when none exists, seeded from preferences, and a null
        // sendAlertToId is stored as an empty string. An existing row is left untouched, so this
        // method never copies later preference changes into it.
        if (appSetting == null) {
            var setting: AppSetting = AppSetting()
            setting.isAutoCheckIn = AppPreferences.getInstance().isAuto_check_in
            setting.sendAlertToId = AppPreferences.getInstance().sendAlertToId ?: ""
            dao.insert(setting)
        }
    }

    private fun clearEmptySafetySettings(safetySettings: AccountSafetySettings) {
        val id = settings.sendAlertToId
        // The target is cleared only when a non-empty stored id equals this account's id and all
        // five safety flags are off. For example, with stored id "A", account "A" and only
        // hasGarteRo true, nothing changes.
        if (!TextUtils.isEmpty(id) && id == safetySettings.individualAccountId &&
                !safetySettings.isUseCheckIn &&
                !safetySettings.isUseEmergencyCall &&
                !safetySettings.isUsePanicAndGarteRo &&
                !safetySettings.hasSOSButton &&
                !safetySettings.hasGarteRo) {
            // The target name, auto check-in and its frequency are reset together with the id,
            // then the reset is posted as SafetySettingEvent(REFRESH_TV_FREQUENCY).
            settings.setSendAlertToId("")


            settings.putStringPreference("send_alert_to_name", "")
            settings.setAutoCheckIn(false)
            settings.setAutoCheckinFrequency(null)
            EventBus.getDefault().post(SafetySettingEvent(SafetySettingEvent.REFRESH_TV_FREQUENCY))

        }
    }



    private fun syncOrganization(setting: OrganizationSetting, skipLogo: Boolean, imageLoader: ImageLoader?) {
        // The organization setting is saved before any account is touched, so it is stored even if
        // a later step throws.
        OrgSettingsRepository2.getInstance().saveOrganizationSetting(setting)
        val safetySettings = setting.organizationSafetySetting
        // A mutable copy lets defaults be appended below. If organizationSafetySetting exists but
        // its account list is null, the list stays empty and no account of that org is processed.
        val list = safetySettings?.accountSafetySettings?.toMutableList() ?: mutableListOf()
        // With no safety block at all, every account stored for the org gets a default
        // AccountSafetySettings built from the org id and the account id.
        if (setting.organizationSafetySetting == null) {
            val orgId = setting.organizationId
            if (orgId != null) {
                val accounts = AccountManager.getInstance().getAccountsByOrg(orgId)
                accounts?.forEach { list.add(AccountSafetySettings(orgId,  it.id!!)) }
            }
        }
        list.forEach { accountSafetySettings ->
            clearEmptySafetySettings(accountSafetySettings)
            // The account returned here is the object the request callback later changes and
            // saves.
            val account = AccountManager.getInstance().applySafetySettings(accountSafetySettings)!!
            val call = ApiClient.getService(account.id)
                .getSlackTeamData("token " + account.accessToken?.value, account.id)

            var slackCall: Disposable? = null
            // The request runs on the io scheduler and its result is handled on the computation
            // scheduler. doFinally removes the subscription from disposables once the call
            // succeeds, fails or is disposed.
            val subscription = call.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .doFinally { slackCall?.let { disposables.delete(it) } }
                .subscribe(Consumer<SlackTeamDataResponse> {
                    if(it.data!=null)
                    {
                        val authenticated = it.data!!.authenticated
                        val chat_type = it.data!!.chatType
                        val slack_id = it.data!!.id
                        // Slack counts as enabled only when the team is authenticated and chatType
                        // equals "Slack" exactly. For example, authenticated true with chatType
                        // "slack" gives false. An enabled team with a null id is logged but still
                        // enabled.
                        val isSlackEnabled = authenticated && chat_type == "Slack"
                        if(isSlackEnabled && slack_id == null)
                        {
                            AppCenterLogger.logEvent("slack-integration-data-incomplete-error")
                        }
                        account.isSlackEnabled = isSlackEnabled
                    }else{
                        account.isSlackEnabled = false
                    }
                    // The account is saved on the callback thread, possibly after the loop has
                    // moved on to other accounts.
                    AccountManager.getInstance().saveAccount(account)
                },
                Consumer<Throwable> { exception ->
                }
            )
            // doFinally reads slackCall, which stays null until this assignment. If the call ends
            // before then, doFinally removes nothing, and the isDisposed check below removes the
            // subscription instead.
            slackCall = subscription
            disposables.add(subscription)
            if (subscription.isDisposed) {
                disposables.delete(subscription)
            }
            // Network config is saved only for accounts that have a JWT; for the others this
            // method saves none.
            if (account.jwtToken != null) {
                AppConfig.saveAccountConfig(account.id, account.nickname,
                        account.orgnizationId, account.orgnizationName,
                        account.jwtToken, account.getBackendRegion(),
                        true)
            }
            // The logo is fetched only when the org has an incident zone agency, skipLogo is false
            // and imageLoader is not null.
            if (setting.incidentZoneAgency != null && !skipLogo) {
                // The file name is "name" followed by the organization id, for example "name42"
                // for org 42, and any image type is accepted.
                val bean = FilesBean()
                bean.accountId = account.id
                bean.fileId = setting.incidentZoneAgency?.logoFileId
                bean.fileName = "name" + account.orgnizationId
                bean.mimeType = "image/*"
                if (imageLoader != null) {
                    imageLoader.loadImage(false, account.id, 200,
                            bean,
                            object : CBImageCallback {
                                override fun imageLoadedOk(bitmap: Bitmap) {
                                    try {
                                        val application = EBLibUtils.application!!
                                        val imgDiskCache = DiskCacheUtil.getDiskCacheInstance(application)
                                        // The bitmap is scaled by BitmapUtils.ratio against a 20dp
                                        // by 20dp box converted to pixels for this screen. It is
                                        // cached under the organization id, so all accounts of one
                                        // org share one logo entry.
                                        val toStorage = BitmapUtils.ratio(bitmap, ScreenUtil.dp2px(application, 20F).toFloat(), ScreenUtil.dp2px(application, 20F).toFloat())
                                        imgDiskCache?.put(account.orgnizationId, toStorage)
                                    } catch (e: IOException) {
                                    }
                                }

                                override fun imageLoadedFail(message: String) {

                                }
                            })
                }
            }
        }
    }

    // Organizations are processed one at a time in list order. Requests started for earlier ones
    // may still be running while later ones are processed.
    fun syncOrganizations(organizationSettings: List<OrganizationSetting>, skipLogo: Boolean, imageLoader: ImageLoader?) {
        organizationSettings.forEach { setting -> syncOrganization(setting, skipLogo, imageLoader) }
    }

}
