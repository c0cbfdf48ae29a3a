/*
 * Serves three account-setting commands against the local EmaDatabase on the IntentService worker
 * thread, without checking connectivity. Each recognised command sends RUNNING, does its DAO work,
 * then sends FINISHED with the account's settings under result. An unrecognised command sends no
 * callback at all, because RUNNING is sent only inside the matching branch. Any exception sends
 * ERROR with a service_unavailable string.
 */
package com.teldetro.mobile.iv.recipient.data.service

import app.account.AccountRepository
import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.AccountSetting
import com.teldetro.mobile.util.EBLibUtils
import logging.Logger
import app.api.config.TaskStatus

class SettingProcessor(name: String = "SettingProcessor") : IntentService(name) {

    override fun onHandleIntent(intent: Intent?) {
        val receiver = intent?.getParcelableExtra<ResultReceiver>("callback")
        val command = intent?.getStringExtra("command")
        Logger.logDebug("-------------command:$command")
        val bundle = Bundle()
        bundle.putString("command", command)
        try {
            if ("get_setting_by_account_from_db" == command) {
                // The copy keeps the RUNNING payload to just the command, while the shared bundle
                // later gains the result.
                receiver?.send(TaskStatus.RUNNING.ordinal, Bundle(bundle))
                Logger.logInfo("$command-running")

                // A missing account_id extra or a null intent falls back to account 0.
                val accountId = intent?.getIntExtra("account_id", 0) ?: 0
                val list = EmaDatabase.getDatabase(EBLibUtils.application!!).accountSettingDao()
                    .findSettingsByAccount(accountId)
                // When no settings exist, result is left out and the receiver gets FINISHED
                // without that key. ArrayList(list) supplies the ArrayList type that
                // putParcelableArrayList requires.
                if (!list.isNullOrEmpty()) {
                    bundle.putParcelableArrayList("result", ArrayList(list))
                }
                receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
                Logger.logInfo("$command-finish")
            } else if ("first_time_set_settings" == command) {
                receiver?.send(TaskStatus.RUNNING.ordinal, Bundle(bundle))
                Logger.logInfo("$command-running")

                val accountIdString = intent?.getStringExtra("accountId")
                // The string account id is turned into the account index, which is what the
                // setting rows store as their account; a missing extra gives null.
                val accountIndex = if (accountIdString != null) {
                    AccountRepository.getInstance().getAccountIndex(accountIdString)
                } else {
                    null
                }
                val settingDao = EmaDatabase.getDatabase(EBLibUtils.application!!).accountSettingDao()
                // The account's existing settings are cleared first, so the two defaults below,
                // both false, replace them.
                if (accountIndex != null) {
                    settingDao.deleteByAccount(accountIndex)
                }
                //Store share location, push alert in db
                val shareLocationSetting = AccountSetting()
                shareLocationSetting.id = "shareLocationEnabled"
                shareLocationSetting.value = false
                // Without an index, the setting keeps AccountSetting's default account and the
                // result sent below is null.
                if (accountIndex != null) {
                    shareLocationSetting.account = accountIndex
                }
                settingDao.insertSetting(shareLocationSetting)
                val pushAlertSetting = AccountSetting()
                pushAlertSetting.id = "pushAlertEnabled"
                pushAlertSetting.value = false
                if (accountIndex != null) {
                    pushAlertSetting.account = accountIndex
                }
                settingDao.insertSetting(pushAlertSetting)
                // Reading back returns the stored rows rather than the two in-memory objects.
                val settings = if (accountIndex != null) settingDao.findSettingsByAccount(accountIndex) else null

                bundle.putParcelableArrayList("result", settings as ArrayList<AccountSetting>?)
                receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
                Logger.logInfo("$command-finish")
            } else if ("update_allow_show_rtf_setting_db" == command) {
                receiver?.send(TaskStatus.RUNNING.ordinal, Bundle(bundle))
                Logger.logInfo("$command-running")

                val accountId = intent?.getIntExtra("account_id", 0) ?: 0
                val settingValue = intent?.getBooleanExtra("setting_value", false) ?: false
                val settingDao = EmaDatabase.getDatabase(EBLibUtils.application!!).accountSettingDao()
                var setting = settingDao.findSetting("allowShowRtf", accountId)
                // Create the setting when the account has none yet
                if (setting == null) {
                    setting = AccountSetting()
                    setting.account = accountId
                    setting.id = "allowShowRtf"
                    setting.value = settingValue
                    settingDao.insertSetting(setting)
                }
                // For a newly inserted row, this update repeats the value just written; for an
                // existing row it is the only write.
                setting.value = settingValue
                settingDao.updateSetting(setting)

                // The account's whole settings list is returned, not only allowShowRtf.
                val settings = settingDao.findSettingsByAccount(accountId)
                bundle.putParcelableArrayList("result", settings as ArrayList<AccountSetting>?)
                receiver?.send(TaskStatus.FINISHED.ordinal, bundle)
                Logger.logInfo("$command-finish")
            }
        } catch (t: Exception) {
            // Only the error string is added; the command key put earlier still tells the receiver
            // which request failed.
            bundle.putString("error", resources.getString(R.string.service_unavailable))
            receiver?.send(TaskStatus.ERROR.ordinal, bundle)
            Logger.logError("$command-$t")
        }
    }
}
