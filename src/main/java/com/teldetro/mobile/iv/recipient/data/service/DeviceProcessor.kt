/*
 * Handles push-notification device commands in a background IntentService: registering and
 * unregistering the device for an account, switching push alerts, returning the stored device, and
 * re-registering every device account. An intent without a callback receiver is dropped before any
 * work, and every other intent gets at least a RUNNING message. Device rows and account settings
 * are read and written through two DAOs opened in init. In each handler, ApiManager and
 * PushTokenHelper calls run before the local writes, so a thrown exception leaves those rows
 * unchanged. allowPush, unregisterDevice and registerDevice finish by sending the account's
 * settings list as the result.
 */
package com.teldetro.mobile.iv.recipient.data.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.text.TextUtils
import app.account.AccountRepository
import app.api.config.TaskStatus
import app.dao.AccountSettingDao
import app.dao.DeviceDao
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiManager
import com.teldetro.mobile.iv.recipient.data.model.api.exception.ApiException
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.util.ConnectivityUtil
import com.teldetro.mobile.iv.recipient.util.ErrorMessages
import com.teldetro.mobile.iv.recipient.util.PushTokenHelper
import com.teldetro.mobile.iv.recipient.util.RegistrationTokenHelper
import com.teldetro.mobile.iv.recipient.util.UiUtils
import com.teldetro.mobile.model.Device
import com.teldetro.mobile.util.EBLibUtils
import logging.Logger

/**
 * Device Service
 */
class DeviceProcessor : IntentService("DeviceProcessor") {
    /**
     * Both DAOs are opened once per service instance in init, which needs EBLibUtils.application
     * to be set before the service is created.
     */
    private val deviceDao: DeviceDao
    private val settingsDao: AccountSettingDao

    init {
        val app = EBLibUtils.application!!
        val database = EmaDatabase.buildDatabase(app)
        deviceDao = database.deviceDao()
        settingsDao = database.accountSettingDao()
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val receiver = intent.getParcelableExtra<ResultReceiver>("callback")
        val command = intent.getStringExtra("command")
        Logger.debug("-------------command: " + command)
        val bundle = Bundle()
        bundle.putString("command", command)
        if (receiver == null) {
            return
        }
        var accountId: String? = intent.getStringExtra("accountId")
        // A missing accountId becomes an empty string, so the handlers can take a non-null String.
        accountId = accountId ?: ""
        // Sends a copy, so RUNNING does not share the bundle that later gets result or error keys.
        receiver.send(TaskStatus.RUNNING.ordinal, Bundle(bundle))
        try {
            // An offline error carries only the message, with no error_code or accountId.
            if (!ConnectivityUtil.isConnected(this)) {
                bundle.putString("error", resources.getString(R.string.network_not_available_toast))
                receiver.send(TaskStatus.ERROR.ordinal, bundle)
                Logger.verbose("network is not available")
                return
            }
            if (command != null) {
                when (command) {
                    "allow_push" -> allowPush(command, intent, accountId, bundle, receiver)
                    "unregister_device" -> unregisterDevice(command, accountId, bundle, receiver)
                    "check_has_registration_id" -> checkRegistrationId(command, accountId, bundle, receiver)
                    "register_device" -> registerDevice(command, intent, accountId, bundle, receiver)
                    "register_device_caused_by_updatedb" -> reregisterAllDevices(command, receiver, bundle)
                }
            }
        } catch (e: ApiException) {
            val errorCode = e.code
            ErrorMessages.markInactive(this, accountId, errorCode)
            bundle.putInt("error_code", errorCode)
            // Unlike CalendarProcessor, the reported text is the exception's own message, not a
            // lookup by code.
            bundle.putString("error", e.message)
            bundle.putString("accountId", accountId)
            receiver.send(TaskStatus.ERROR.ordinal, bundle)
            Logger.error("$command-$e")
        } catch (e: Exception) {
            bundle.putString("error", resources.getString(R.string.service_unavailable))
            receiver.send(TaskStatus.ERROR.ordinal, bundle)
            Logger.error("$command-$e")
        }
    }

    //---------------------------------------------------------------------------------------------
    @Throws(ApiException::class)
    private fun allowPush(command: String, intent: Intent, accountId: String, bundle: Bundle, receiver: ResultReceiver) {
        Logger.info("$command-running")
        // The flag defaults to false when the extra is missing, so an absent flag turns push off.
        val allow = intent.getBooleanExtra("allow_push", false)
        val accountIndex = AccountRepository.getInstance().getAccountIndex(accountId)
        // The server call comes first. If it throws, the local pushAlertEnabled setting is not
        // changed.
        ApiManager.allowPush(accountId, allow)
        settingsDao.updateSettingValue("pushAlertEnabled", accountIndex, allow)
        sendSettingsList(accountIndex, bundle, receiver)
        Logger.info("$command-finish")
    }

    @Throws(ApiException::class)
    private fun unregisterDevice(command: String, accountId: String, bundle: Bundle, receiver: ResultReceiver) {
        Logger.info("$command-running")
        val accountIndex = AccountRepository.getInstance().getAccountIndex(accountId)
        // Only an account with a stored device row is deleted on the server and has alerts
        // switched off. Otherwise the current settings are sent back unchanged.
        if (deviceDao.hasAccount(accountIndex)) {
            ApiManager.deleteDevice(accountId)
            settingsDao.updateSettingValue("pushAlertEnabled", accountIndex, false)
        }
        sendSettingsList(accountIndex, bundle, receiver)
        Logger.info("$command-finish")
    }

    //---------------------------------------------------------------------------------------------
    private fun checkRegistrationId(command: String, accountId: String, bundle: Bundle, receiver: ResultReceiver) {
        Logger.info("$command-running")
        val device = AccountRepository.getInstance().getDevice(accountId)
        bundle.putParcelable("result", device)
        // FINISHED is sent only from the token callback, so if that callback never fires, the
        // receiver gets only RUNNING.
        RegistrationTokenHelper.fetchRegistrationToken { registrationToken -> notifyFinished(receiver, bundle, command, registrationToken) }
    }

    //---------------------------------------------------------------------------------------------
    @Throws(ApiException::class)
    private fun registerDevice(command: String, intent: Intent, accountId: String, bundle: Bundle, receiver: ResultReceiver) {
        Logger.info("$command-running")
        // The flag defaults to true, so an absent flag inserts a new device row instead of
        // updating the existing one.
        val isFirst = intent.getBooleanExtra("is_first_device_reg", true)
        val account = AccountRepository.getInstance().getAccountById(accountId)
        val registrationToken = PushTokenHelper.getPushToken()
        // With no push token here, or no device id below, the command reports ERROR and returns.
        if (TextUtils.isEmpty(registrationToken)) {
            bundle.putString("error", resources.getString(R.string.service_unavailable))
            receiver.send(TaskStatus.ERROR.ordinal, bundle)
            return
        }
        // The authorization value is the word "token", a space, then the stored access token
        // value.
        val token = "token " + account?.accessToken?.value
        val deviceId = PushTokenHelper.registerDevice(accountId, token, account!!.region)
        if (TextUtils.isEmpty(deviceId)) {
            bundle.putString("error", resources.getString(R.string.service_unavailable))
            receiver.send(TaskStatus.ERROR.ordinal, bundle)
            return
        }
        // A first registration inserts a new row linking the device id and push token to the
        // account. Later registrations overwrite both values in the existing row for account._id.
        if (isFirst) {
            val device = Device()
            device.id = deviceId
            device.account_id = account._id
            device.registrationID = registrationToken
            deviceDao.insert(device)
        } else {
            deviceDao.updateIdAndRegistrationId(account._id, deviceId!!, registrationToken!!)
        }
        // Alerts are switched on only after both the token and the device id were obtained and
        // stored.
        settingsDao.updateSettingValue("pushAlertEnabled", account._id, true)
        sendSettingsList(account._id, bundle, receiver)
        Logger.info("$command-finish")

    }



    private fun sendSettingsList(accountIndex: Int, bundle: Bundle, receiver: ResultReceiver) {
        // The DAO's settings list is cast to ArrayList so it can be put into the bundle as a
        // Parcelable list.
        bundle.putParcelableArrayList("result", settingsDao.findSettingsByAccount(accountIndex) as ArrayList<out Parcelable>)
        receiver.send(TaskStatus.FINISHED.ordinal, bundle)
    }

    private fun reregisterAllDevices(command: String, receiver: ResultReceiver, bundle: Bundle) {
        Logger.info("$command-running")
        val accounts = AccountRepository.getInstance().collectDeviceAccounts()
        // With no device accounts or no push token, nothing is re-registered, but FINISHED is
        // still sent below.
        if (accounts != null && accounts.isNotEmpty() && !TextUtils.isEmpty(PushTokenHelper.getPushToken())) {
            // The loop runs inside UiUtils.executeBlocking, and the trailing 0 is only the
            // lambda's result value.
            UiUtils.executeBlocking {
                for (acct in accounts!!) {
                    // An ApiException for one account is printed and the loop moves on. One
                    // failing account neither stops the others nor reaches onHandleIntent's error
                    // branch.
                    try {
                        val deviceId = PushTokenHelper.registerDevice(acct.id!!, "token " + acct.accessToken!!.value, acct.region)
                        // A null device id leaves that account's stored row as it was.
                        if (deviceId != null) {
                            deviceDao.updateId(acct._id, deviceId)
                        }
                    } catch (ex: ApiException) {
                        ex.printStackTrace()
                    }

                }
                0
            }
        }
        receiver.send(TaskStatus.FINISHED.ordinal, bundle)
        Logger.info("$command-finish")
    }

    companion object {
        /**
         * Sends FINISHED with the bundle checkRegistrationId prepared, which holds the stored
         * device under "result".
         */
        private fun notifyFinished(receiver: ResultReceiver, bundle: Bundle, command: String,
                                   registrationToken: String?) {
            receiver.send(TaskStatus.FINISHED.ordinal, bundle)
            Logger.info("$command-finish")
        }
    }
}
