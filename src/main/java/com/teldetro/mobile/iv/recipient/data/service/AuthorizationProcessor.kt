/*
 * Runs sign-in work for the app on an IntentService worker thread, where each intent names a
 * "command" and may carry a ResultReceiver "callback" that gets RUNNING and then FINISHED or ERROR
 * with a Bundle. The "autosignup", "sso_authorize" and "authorize" commands go through
 * authorizeFromIntent. It gets an Authorization from ApiManager and fetches the remote account. It
 * then creates a local account, converts an existing one, reactivates an inactive one, or rejects
 * the sign-in as a duplicate. "anonymous_login" fills in anonymous accounts per region, keeping
 * their ids and tokens in EBAppData globals and registering a push device from a token callback.
 * Exceptions from any step are caught in onHandleIntent and reported as ERROR.
 */
package com.teldetro.mobile.iv.recipient.data.service

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import app.filecache.LibraryDocumentManager
import app.account.AccountRepository
import app.api.config.TaskStatus
import app.dao.AccountSettingDao
import app.dao.DeviceDao
import app.dao.IndividualityDao
import app.chat2.ChatMessageHelper
import app.drawable.ToastUtils
import app.zalvator.LibraryTaskSync
import app.analytics.AppCenterLogger
import app.model.OrgSettingsRepository2
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.data.model.entity.LoginParam
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.Authorization
import com.teldetro.mobile.iv.recipient.domain.MessageParam
import com.teldetro.mobile.iv.recipient.ui.base.PasscodeManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.PushTokenHelper
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Account.Region
import com.teldetro.mobile.model.Device
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.EBException
import com.teldetro.mobile.model.Individuality
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.EBLibUtils
import java.net.HttpURLConnection
import logging.Logger

/**
 * IntentService handles queued intents one at a time on a worker thread, so the blocking network
 * and DAO calls below stay off the main thread.
 */
class AuthorizationProcessor : IntentService("AuthorizationProcessor") {

    private val logTag = "AuthorizationProcessor"

    /**
     * The DAOs are fetched when the service object is created, so EBLibUtils.application must
     * already be set or the !! throws at construction.
     */
    private val accountSettingDao: AccountSettingDao = EmaDatabase.getDatabase(EBLibUtils.application!!).accountSettingDao()
    private val deviceDao: DeviceDao = EmaDatabase.getDatabase(EBLibUtils.application!!).deviceDao()
    private val individualityDao: IndividualityDao = EmaDatabase.getDatabase(EBLibUtils.application!!).individualityDao()

    /**
     * Stores the region's anonymous id and "token "-prefixed access token in EBAppData right away;
     * registerAnonymousAccount writes them again later together with the device id. Exceptions
     * from anonymousLogin propagate to loginAnonymousAccounts.
     */
    private fun loginAnonymously(region: Region) {
        val authorization = ApiManager.anonymousLogin(region, ChatMessageHelper.getAndroidId(this))
        if (region == Region.EU) {
            EBAppData.EU_ANO_ACCOUNT_ID = authorization.key
            EBAppData.EU_ANO_TOKEN = "token " + authorization.accessToken!!.value
        } else {
            EBAppData.ANO_ACCOUNT_ID = authorization.key
            EBAppData.ANO_TOKEN = "token " + authorization.accessToken!!.value
        }
        // The remaining setup runs in the callback handed to PushTokenHelper, which supplies the
        // registration id, possibly empty.
        PushTokenHelper.registerCallback { registrationId -> registerAnonymousAccount(authorization, region, this@AuthorizationProcessor, registrationId) }
    }

    /**
     * Saves an anonymous Account, and saves a Device row only when both a registration id and a
     * server device id exist. processor is the service instance whose deviceDao is used.
     */
    private fun registerAnonymousAccount(authorization: Authorization, region: Region, processor: AuthorizationProcessor, registrationId: String?) {
        var deviceId: String? = null
        // With an empty registration id no device is registered, deviceId stays null, and the
        // region's device-id global is set to null below.
        if (!TextUtils.isEmpty(registrationId)) {
            deviceId = PushTokenHelper.registerDevice(authorization.key!!, "token " + authorization.accessToken!!.value, region)
        }
        val account = Account()
        account.nickname = "ANONYMOUS"
        account.type = Constant.ACCOUNT_TYPE_ANONYMOUS
        account.id = authorization.key
        account.region = region
        // The account is written and the write is waited for, because getAccountIndex below looks
        // it up to link the Device row.
        UiUtils.executeBlocking {
            AccountRepository.getInstance().updateTokensInTransaction(account, authorization)
        }
        if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(deviceId)) {
            val accountIndex = AccountRepository.getInstance().getAccountIndex(authorization.key!!)
            val device = Device().apply {
                this.account_id = accountIndex
                this.registrationID = registrationId
                this.id = deviceId
            }
            UiUtils.executeBlocking {
                processor.deviceDao.insert(device)
            }
        }
        if (region == Region.EU) {
            EBAppData.EU_ANO_ACCOUNT_ID = authorization.key
            EBAppData.EU_ANO_TOKEN = "token " + authorization.accessToken!!.value
            EBAppData.EU_ANO_DEVICE_ID = deviceId
        } else {
            EBAppData.ANO_ACCOUNT_ID = authorization.key
            EBAppData.ANO_TOKEN = "token " + authorization.accessToken!!.value
            EBAppData.ANO_DEVICE_ID = deviceId
        }
    }

    /**
     * Returns true only when an existing active account is rejected and ERROR has already been
     * sent; otherwise it sends FINISHED and returns false. onHandleIntent ignores the value.
     */
    @SuppressLint("CheckResult")
    private fun authorizeFromIntent(orgInfo: OrganizationInfo?, intent: Intent, command: String?, from: String?, data: Bundle, callback: ResultReceiver?): Boolean {
        // If orgInfo is null and the "region" extra is missing, the cast throws and onHandleIntent
        // reports the generic service-unavailable error.
        val region: Region = orgInfo?.region ?: intent.getSerializableExtra("region") as Region
        val authorization: Authorization
        // The command picks the credential: autosignup uses the orgId/contactId/time/key extras,
        // sso_authorize uses ssoCredential, and every other command uses loginId and password.
        if ("autosignup" == command) {
            val orgId = intent.getStringExtra("orgId")
            val contactId = intent.getStringExtra("contactId")
            val time = intent.getStringExtra("time")
            val key = intent.getStringExtra("key")
            Logger.d("DeviceRegistration orgId:$orgId,contactId:$contactId,time:$time")
            authorization = ApiManager.autoSignup(region, orgId, contactId, time, key)
        } else if ("sso_authorize" == command) {
            val ssoCredential = intent.getStringExtra("ssoCredential")
            authorization = ApiManager.ssoLogin(region, ssoCredential)
        } else {
            val loginParam = LoginParam().apply {
                loginId = intent.getStringExtra("loginId")
                password = intent.getStringExtra("password")
            }
            authorization = ApiManager.login(region, loginParam)
        }
        val accountId = authorization.key
        val authToken = authorization.accessToken!!.value
        // account is the locally stored copy, null if this key was never saved; newAccount is the
        // server's version.
        var account = AccountRepository.getInstance().getAccountById(authorization.key!!)
        val newAccount = ApiManager.getAccount(authToken, accountId, region)
        newAccount.jwtToken = authorization.jwtToken
        val individualList = newAccount.individualities
        // Stays true only when an existing account goes through the conversion branch; the
        // new-account and reactivation paths set it to false.
        var isCoverUpdate = true
        if (null == account) {
            // For example, autosignup gives PRIVATE_DEVICE. A plain "authorize" with no
            // registration "from" matches no case, so the type stays as the server returned it.
            when {
                "autosignup" == command -> newAccount.type = Constant.ACCOUNT_TYPE_PRIVATE_DEVICE
                "PublicRegistration" == from -> newAccount.type = Constant.ACCOUNT_TYPE_PUBLIC
                "PrivateRegistration" == from -> newAccount.type = Constant.ACCOUNT_TYPE_PRIVATE
                "sso_authorize" == command -> newAccount.type = Constant.ACCOUNT_TYPE_PRIVATE_SSO
            }
            newAccount.region = region
            val messageParam = MessageParam()
            AccountParam().apply {
                this.region = region
                this.credential = "token $authToken"
                this.individualAccountId = accountId
                messageParam.credentials = listOf(this)
            }
            // If the org settings come back null, nothing is saved, account stays null, and
            // FINISHED is still sent with a null "result".
            val orgSettingsReturn = ApiManager.getOrgSettingsObject(region, messageParam)
            if (orgSettingsReturn != null) {
                AccountRepository.getInstance().updateTokensInTransaction(newAccount, authorization)
                // Read back so the account carries its locally assigned _id, which the
                // individuality row needs.
                account = AccountRepository.getInstance().getAccountById(authorization.key!!)
                // Only the first individuality from the server is stored.
                if (!individualList.isNullOrEmpty()) {
                    val individuality = individualList[0]
                    individuality.account = account!!._id
                    individualityDao.insertIndividuality(individuality)
                }

                // Each message returned by processOrganizationSettings is shown as a toast.
                OrgSettingsRepository2.instance
                        .processOrganizationSettings(orgSettingsReturn, true)
                        .forEach { ToastUtils.showTextToast(EBLibUtils.application!!, it) }

                PasscodeManager.saveIntervalsIfUnset(orgSettingsReturn.organizationSettings)

                registerCrisisUser(region, orgSettingsReturn.organizationSettings, individualList)
            }
            isCoverUpdate = false
            AppPreferences.getInstance().setAnonymousLogin(false)
        } else {

            // Because && binds tighter than ||, this means: an sso_authorize or authorize on a
            // PRIVATE_DEVICE account, or any request from "PrivateRegistration".
            if ("sso_authorize" == command && (account!!.type == Constant.ACCOUNT_TYPE_PRIVATE_DEVICE)
                    || "authorize" == command && (account!!.type == Constant.ACCOUNT_TYPE_PRIVATE_DEVICE)
                    || "PrivateRegistration" == from) {
                // The old local id is kept so devices and account settings can be moved from it
                // once the account is saved again.
                val previousId: Int = account!!._id
                // For example, "authorize" on a PRIVATE_DEVICE account with no "from" falls
                // through to else and becomes PRIVATE.
                when {
                    "autosignup" == command -> newAccount.type = Constant.ACCOUNT_TYPE_PRIVATE_DEVICE
                    "PrivateRegistration" == from -> newAccount.type = Constant.ACCOUNT_TYPE_PRIVATE
                    "sso_authorize" == command -> newAccount.type = Constant.ACCOUNT_TYPE_PRIVATE_SSO
                    else -> newAccount.type = Constant.ACCOUNT_TYPE_PRIVATE
                }
                // Keeps the local row id and stored tokens on the server copy so saveAccountTokens
                // updates the same record.
                newAccount._id = account._id
                newAccount.accessToken = account.accessToken
                newAccount.refreshToken = account.refreshToken
                AccountRepository.getInstance().saveAccountTokens(newAccount, authorization)
                account = AccountRepository.getInstance().getAccountById(authorization.key!!)
                if (!individualList.isNullOrEmpty()) {
                    val individuality = individualList[0]
                    individuality.account = account!!._id
                    val accountIndividualities = account.individualities
                    if (!accountIndividualities.isNullOrEmpty()) {
                        // Reusing the stored individuality's _id makes this an update of the
                        // existing row rather than a second insert.
                        individuality._id = accountIndividualities[0]._id
                        individualityDao.updateIndividuality(individuality)
                    } else {
                        individualityDao.insertIndividuality(individuality)
                    }
                }

                // Device rows and account settings are reassigned from the previous id to the id
                // of the account read back above.
                deviceDao.moveToAccount(previousId, account!!._id)
                accountSettingDao.reassignAccount(previousId, account._id)
            } else {
                val existingAccount = account!!
                // Existing accounts that are not "inactive" go to the else branch and are rejected
                // as already existing.
                if ("inactive" == existingAccount.status) {
                    existingAccount.status = "Active"
                    // accessCode is set to HttpURLConnection.HTTP_OK, which is 200.
                    existingAccount.accessCode = HttpURLConnection.HTTP_OK

                    val slackTokenApi = ApiClient.getService(existingAccount.id)
                    val slackTeamDataRequest = slackTokenApi.getSlackTeamData(ApiManager.getToken(existingAccount.id), authorization.key)
                    // On success, isSlackEnabled is set only when the response has data. Any error
                    // sets it to false.
                    slackTeamDataRequest.subscribe({
                        val slackTeamDataResponse = it.data
                        slackTeamDataResponse?.let { slackTeamData ->
                            val slackCredentialsKnown = (slackTeamData.authenticated && "Slack" == slackTeamData.chatType)

                            // Slack counts as known only when the data is authenticated and
                            // chatType is "Slack"; a known team without an id is logged as an
                            // analytics event.
                            if (slackCredentialsKnown && slackTeamData.id == null) {
                                AppCenterLogger.logEvent("slack-integration-data-incomplete-error")
                            }

                            existingAccount.isSlackEnabled = slackCredentialsKnown
                        }
                    }, {
                        existingAccount.isSlackEnabled = false
                    })

                    AccountRepository.getInstance().saveAccountTokens(existingAccount, authorization)
                    AppPreferences.getInstance().setAnonymousLogin(false)
                    isCoverUpdate = false
                } else {
                    // The error Bundle carries a localized message and the already-exists error
                    // code, and FINISHED is not sent.
                    val errorMessage = resources.getString(R.string.user_alreay_exist)
                    data.putString("error", errorMessage)
                    data.putInt("error_code", EBException.ERROR_CODE_USER_ALREADY_EXIST_1007)
                    if (callback != null) {
                        callback.send(TaskStatus.ERROR.ordinal, data)
                    }
                    return true
                }
            }
        }
        // The FINISHED Bundle carries isCoverUpdate, the server account key and the local account
        // as "result".
        data.putBoolean("isCoverUpdate", isCoverUpdate)
        data.putString("accountId", accountId)
        data.putParcelable("result", account)
        callback?.send(TaskStatus.FINISHED.ordinal, data)
        Logger.v("$command-finish")
        return false
    }

    /**
     * Only the first organization setting's enableCrisisManagement flag and the first
     * individuality are checked. Non-numeric organization or contact ids make parseLong throw, and
     * onHandleIntent reports that as the generic error.
     */
    private fun registerCrisisUser(region: Region, organizationSettings: List<OrganizationSetting>?, individualList: List<Individuality>?) {
        val isCrisisInUse = !organizationSettings.isNullOrEmpty() && organizationSettings[0].enableCrisisManagement

        if (isCrisisInUse && !individualList.isNullOrEmpty()) {
            val individuality = individualList[0]
            if (individuality.organizationId != null && individuality.contactId != null) {
                val organizationId = java.lang.Long.parseLong(individuality.organizationId!!)
                val contactId = java.lang.Long.parseLong(individuality.contactId!!)
                val userInfo = UserInfo(organizationId, contactId, region)
                LibraryTaskSync.fetchTaskListsForUser(userInfo)
                LibraryDocumentManager.fetchDocumentsForUser(userInfo)
            }
        }
    }

    /**
     * With no loaded accounts, US is logged in first, and a US failure aborts the task while an EU
     * failure is ignored. With exactly one account, the other region is logged in; for example,
     * one US account leads to an EU login. With two or more, nothing is logged in.
     */
    private fun loginAnonymousAccounts(callback: ResultReceiver?, data: Bundle) {
        val accounts = AccountRepository.getInstance().getAccountsLoadedList()
        if (accounts.isNullOrEmpty()) {
            loginAnonymously(Region.US)
            try {
                loginAnonymously(Region.EU)
            } catch (e: Exception) {
                // a failed EU login does not fail the task
            }
        } else if (accounts.size == 1) {
            if (Region.EU == accounts[0].region) {
                loginAnonymously(Region.US)
            } else {
                loginAnonymously(Region.EU)
            }
        }
        // FINISHED is sent here, and registerAnonymousAccount runs only when the push-token
        // callback fires.
        callback?.send(TaskStatus.FINISHED.ordinal, data)
    }

    /**
     * A null intent is ignored and no callback is sent.
     */
    override fun onHandleIntent(intent: Intent?) {
        val intent = intent ?: return
        val callback = intent.getParcelableExtra<ResultReceiver>("callback")
        val command = intent.getStringExtra("command")
        val data = Bundle()
        data.putString("command", command)

        val from = intent.getStringExtra("from")
        val orgnizationInfo = intent.getParcelableExtra<OrganizationInfo>("orgnization_info")
        // RUNNING gets a copy of the Bundle, so the error and result keys added later do not
        // change it.
        callback?.send(TaskStatus.RUNNING.ordinal, Bundle(data))
        try {
            // Without connectivity the task ends with the localized network error before any
            // command runs.
            if (!ConnectivityUtil.isConnected(this)) {
                val errorMessage = resources.getString(R.string.network_not_available_toast)
                data.putString("error", errorMessage)
                callback?.send(TaskStatus.ERROR.ordinal, data)
                Logger.i("network is not available")
                return
            }

            // Any other command gets RUNNING and nothing more.
            when (command) {
                "autosignup",
                "sso_authorize",
                "authorize" -> {
                    authorizeFromIntent(orgnizationInfo, intent, command, from, data, callback)

                }

                "anonymous_login" -> loginAnonymousAccounts(callback, data)

            }
        } catch (e: ApiException) {
            // An ApiException's own message is passed to the caller, while any other exception is
            // replaced by the generic service_unavailable string.
            data.putString("error", e.message)
            if (callback != null) {
                callback.send(TaskStatus.ERROR.ordinal, data)
            }
            Logger.e("$command-$e")
        } catch (e: Exception) {
            data.putString("error", resources.getString(R.string.service_unavailable))
            if (callback != null) {
                callback.send(TaskStatus.ERROR.ordinal, data)
            }
            Logger.e("$command-$e")
        }
    }

}
