/*
 * Runs account commands as queued background work. onHandleWork reads a command and a
 * ResultReceiver from the intent, sends RUNNING, then lists or deletes accounts and replies
 * FINISHED or ERROR with a Bundle. Listing marks each loaded account active in AppConfig. Deletion
 * goes through removeAccounts, which clears each account from push, server device and token
 * endpoints, local stores, caches and preferences, and marks it inactive in AppConfig. When no
 * accounts remain, it also resets app-wide safety and passcode preferences and drops every cached
 * organization.
 */
package com.teldetro.mobile.iv.recipient.data.service

import com.teldetro.mobile.incidentchatmodule.db.AppDatabase
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import androidx.core.app.JobIntentService
import app.account.AccountRepository
import app.account.CrisisEventRepository
import app.api.config.TaskStatus
import app.model.OrgSettingsRepository2
import app.network.AppConfig
import app.pubsub.PubNubManager2
import app.filecache.LibraryDocumentManager
import app.zalvator.LibraryTaskSync
import logging.Logger
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.data.remote.model.UserInfo
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.UserPreferences
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import com.teldetro.mobile.util.EBStringUtil
import org.greenrobot.eventbus.EventBus

/**
 * Field initializers run when the service instance is created, so EBLibUtils.application must
 * already be set or construction throws.
 */
class AccountProcessor : JobIntentService() {

    /**
     * Only read when an ApiException is turned into the error bundle in onHandleWork.
     */
    private var accountId: String? = null
    private var organizationCache = OrgSettingsRepository2.instance
    private var deviceStore = EmaDatabase.buildDatabase(EBLibUtils.application!!).deviceDao()
    /**
     * Comes from the chat module's database and is used only to drop participant mappings of a
     * removed account.
     */
    private val userStore = AppDatabase.getDatabase(EBLibUtils.application!!).getParticipantDao()
    private var appSettingStore = EmaDatabase.buildDatabase(EBLibUtils.application!!).appSettingDao()
    private var accountRepository = AccountRepository.getInstance()

    @Throws(ApiException::class)
    private fun handleDeleteAccounts(intent: Intent, bundle: Bundle, receiver: ResultReceiver) {
        val ids = intent.getStringArrayListExtra("accountIds")
        val wiped = intent.getBooleanExtra("is_wiped", false)
        if (ids != null) {
            removeAccounts(this, ids, wiped)
        }
        // When getLoadedAccounts returns null, the reply carries no result entry.
        val list = accountRepository.getLoadedAccounts()
        if (list != null) {
            bundle.putParcelableArrayList("result", ArrayList(list))
        }
        receiver.send(TaskStatus.FINISHED.ordinal, bundle)
    }

    /**
     * Needs no network, so onHandleWork lets it run offline.
     */
    private fun handleGetAccounts(bundle: Bundle, receiver: ResultReceiver) {
        val accounts = ArrayList<Account>()
        val list = accountRepository.getLoadedAccounts()
        // map is used only for its side effects, and its returned list is dropped.
        list?.map { account ->
            accounts.add(account);
            AppConfig.updateAccount(
                    account.id, account.nickname, account.orgnizationId, account.orgnizationName,
                    account.jwtToken, account.getBackendRegion(), true)
        }
        bundle.putParcelableArrayList("result", accounts)
        receiver.send(TaskStatus.FINISHED.ordinal, bundle)
    }


    @Throws(ApiException::class)
    fun removeAccounts(context: Context, accountIds: List<String?>, isWipedTime: Boolean) {

        val prefsProvider = UserPreferences.instance
        val appPrefs = AppPreferences.getInstance()

        var ids = accountIds

        if (isWipedTime) {
            // When any device is registered, accountIds must be non-empty and its first id must
            // resolve to an account, or the !! assertions throw before anything is removed; only
            // that one id is sent to the wipe call.
            if (deviceStore.hasAnyDevice()) {
                val account = accountRepository.getAccountById(accountIds[0]!!)!!
                // A failed server wipe is logged, so the accounts are still removed below.
                try {
                    ApiManager.wipe(account.id)
                } catch (e: ApiException) {
                    Logger.e(e, "removeAccounts >>>>>>>> wipe")
                }
            }

            // Reassigning ids to accounts
            ids = ArrayList<String>( ).apply {
                // A null result leaves the list empty, so the loop below removes nothing.
                val list = accountRepository.getLoadedAccounts()
                // An account with a null id is added as an empty string.
                list?.map { account ->
                    this.add(account.id ?: "")
                }
            }

            appPrefs.isEnableSosWithMap = false
        }

        // Each id is asserted non-null, so a null entry throws and onHandleWork reports it as
        // service_unavailable.
        for (id in ids) {
            val account = accountRepository.getAccountById(id!!)
            // Chat cleanup runs before the null check, so conversations go even for an id whose
            // account row is already deleted.
            ChatRepository.getInstance(context).removeAccountConversationsAsync(context, id)
            // The developer options delete the account rows before sending their ids: such an
            // account has nothing left to clean up here.
            if (account == null) continue
            PubNubManager2.unsubscribeAccount(account)
            // The server device and token are deleted only for an account with a local device
            // record whose id is non-empty; a failure is logged and removal goes on.
            if (deviceStore.hasAnyDevice()) {
                val device = deviceStore.findByAccountId(account._id)
                if (device != null) {
                    if (!EBStringUtil.isEmpty(device.id)) {
                        try {
                            ApiManager.deleteDevice(id)
                            ApiManager.deleteToken(id)
                        } catch (e: Exception) {
                            Logger.e(e, "deleteAccount >>>>>>>> updateAccountStatus>>>>")
                        }


                    }
                }
            }
            // Removing the account first means the organization checks below see only the
            // remaining accounts, so an organization is dropped only when this was its last
            // account.
            accountRepository.removeAccount(context, id)
            val orgAccounts = accountRepository.filterAccountsByOrg(account.orgnizationId!!)
            if (orgAccounts.isNullOrEmpty())
                organizationCache.deleteOrganization(account.orgnizationId!!)
            prefsProvider.clearSilentMode(id)
            // The inquiry flag for the organization is cleared only when no remaining loaded
            // account belongs to it.
            if (!(accountRepository.containsOrganization(accountRepository.getLoadedAccounts()!!, account))) {
                AppPreferences.getInstance().setInquiry(account.orgnizationId, false)
            }

            val sendAlertToId = appPrefs.sendAlertToId
            // If the removed account was the alert recipient, the recipient, its name and auto
            // check-in are reset, and the frequency view is told to refresh.
            if (!TextUtils.isEmpty(sendAlertToId) && sendAlertToId == id) {
                appPrefs.sendAlertToId = ("")
                appPrefs.putStringPreference("send_alert_to_name", "")
                appPrefs.setAutoCheckIn(false)
                appPrefs.autoCheckinFrequency = null
                EventBus.getDefault().post(SafetySettingEvent(SafetySettingEvent.REFRESH_TV_FREQUENCY))
            }
            CrisisEventRepository().deleteEventsForAccount(id)
            // Needs a numeric organization id and a non-empty individualities list whose first
            // contactId is numeric; otherwise this throws and the remaining ids are not processed.
            val info = UserInfo(account.orgnizationId!!.toLong(), account.individualities!![0].contactId!!.toLong(), account.region)
            LibraryDocumentManager.removeUser(info)
            LibraryTaskSync.removeUserFromTaskLists(info)

            userStore.deleteMappingsForAccount(id)

            // Only accounts holding a token get an AppConfig update, with false where
            // handleGetAccounts passes true.
            account.jwtToken?.let {
                AppConfig.updateAccount(
                        account.id, account.nickname, account.orgnizationId, account.orgnizationName,
                        account.jwtToken, account.getBackendRegion(), false)
            }
        }

        // Runs once after the loop; with no accounts left, login-bound preferences such as the
        // anonymous flag, alert recipient, panic code, safety phone, passcode, countries and the
        // private-org location setting are cleared.
        if (!accountRepository.hasAccounts()) {
            appPrefs.isAnonymousLogin = false
            appPrefs.autoCheckinFrequency = null
            appPrefs.sendAlertToId = ""
            appPrefs.setSendAlertToName("")

            appPrefs.panicCode = null
            appPrefs.setSafetyPhoneCountryCode("")
            appPrefs.setSafetyPhoneCountryName("")
            appPrefs.setSafetyPhoneNumber("")
            // Skipped when no settings row exists.
            appSettingStore.findSettings()?.let {
                it.locationSettingsPrivateOrgs = ""
                appSettingStore.update(it)
            }

            appPrefs.currentCountry = (null)
            appPrefs.locatingCountry = (null)
            EBAppSettings.saveValue("key_passcode", "")
            EBAppSettings.saveValue("key_passcode_interval", -1)
            AppPreferences.getInstance().putStringPreference("panic_code", "")
            // The panic_code key is blanked before the panic-code view is told to refresh.
            EventBus.getDefault().post(SafetySettingEvent(SafetySettingEvent.REFRESH_PANIC_CODE_VIEW))
            appPrefs.isEnableSosWithMap = false

            //Delete organization cache only when there are no accounts available
            organizationCache.deleteAllOrganizations()
        }
        // Posted on every call, even when nothing was removed, so crisis-event lists reload.
        EventBus.getDefault().post(CrisisEventEvent(CrisisEventEvent.ACTION_REFRESH_LOCAL_CRISIS_EVENT, null))

    }

    override fun onHandleWork(intent: Intent) {
        // Work without both a callback and a command is dropped with no reply.
        val receiver = intent.getParcelableExtra<ResultReceiver>("callback")
        val command = intent.getStringExtra("command")
        if (receiver != null && command != null) {

            val typeAccountGetOrgSetting = intent.getIntExtra("type_account_get_orgsetting", 0)
            val account = intent.getParcelableExtra<Account>("account")

            val bundle = Bundle()
            bundle.putString("command", command)
            bundle.putInt("type_account_get_orgsetting", typeAccountGetOrgSetting)
            bundle.putParcelable("account", account)

            // A copy is sent, so error or result entries put into bundle later do not change the
            // RUNNING payload.
            receiver.send(TaskStatus.RUNNING.ordinal, Bundle(bundle))
            try {
                // Every command but getAccounts fails fast while offline, using the network toast
                // text as the error.
                if (!ConnectivityUtil.isConnected(this) && "getAccounts" != command) {
                    bundle.putString("error", resources.getString(R.string.network_not_available_toast))
                    receiver.send(TaskStatus.ERROR.ordinal, bundle)
                    Logger.i("network is not available")
                    return
                }

                // An unknown command gets RUNNING and no later reply.
                when (command) {
                    "getAccounts" -> handleGetAccounts(bundle, receiver)
                    "delete_accounts" -> handleDeleteAccounts(intent, bundle, receiver)
                }
            } catch (e: ApiException) {
                // An ApiException reply carries its code and message plus accountId, while any
                // other exception gets the generic service_unavailable text.
                ErrorMessages.markInactive(this, this.accountId, e.code)
                bundle.putInt("error_code", e.code)
                bundle.putString("error", e.message)
                bundle.putString("accountId", this.accountId)
                receiver.send(TaskStatus.ERROR.ordinal, bundle)
                Logger.log("$command-$e")
            } catch (e: Exception) {
                bundle.putString("error", resources.getString(R.string.service_unavailable))
                receiver.send(TaskStatus.ERROR.ordinal, bundle)
                Logger.e(e, "Exception $command-")
            }
        }
    }

    companion object {

        fun enqueue(context: Context?, intent: Intent?) {
            // The fixed job id 1000 puts all enqueued work on one JobIntentService queue; a null
            // context or intent throws.
            JobIntentService.enqueueWork(context!!, AccountProcessor::class.java, 1000, intent!!)
        }
    }
}
