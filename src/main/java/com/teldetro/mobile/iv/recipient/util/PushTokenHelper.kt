/*
 * Keeps the Firebase Cloud Messaging token in AppPreferences, creates the app's notification
 * channels, and registers or updates this device with the server API for each account.
 * fetchFcmToken asks Firebase for a token only while none is stored, and the stored value is what
 * getPushToken returns and what registerDevice and updateDevice send. syncDevices does nothing
 * until a token is stored. It then walks the login accounts and the default accounts and looks up
 * a stored device row for each. With no row, it registers the device and saves the returned ID
 * through storeDevice. With a row, it updates that registration instead.
 */
package com.teldetro.mobile.iv.recipient.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.RawRes
import androidx.annotation.RequiresApi
import app.account.AccountRepository
import app.push.PushMessageRouter
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.entity.DeviceParam
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.Device
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.EBLibUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Push token management, notification channel setup and device registration.
 */
object PushTokenHelper {

    @JvmStatic
    fun fetchFcmToken(context: Context) {
        val appPreferences = AppPreferences.getInstance()
        // Firebase is asked only when no registration ID is stored, so an existing token is never
        // replaced here; the answer arrives later in the completion listener.
        if (TextUtils.isEmpty(appPreferences.registrationId)) {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task -> handleTokenResult(appPreferences, task) }
        }
    }

    private fun handleTokenResult(appPreferences: AppPreferences, task: Task<String>) {
        // The token is saved only when the task succeeded with a non-empty string; a failure
        // leaves the stored ID empty, so the next fetchFcmToken call asks again.
        if (task.isSuccessful && task.result != null && !TextUtils.isEmpty(task.result)) {
            appPreferences.setRegistrationId(task.result)
        }
    }

    @JvmStatic
    fun initialize(context: Context) {
        fetchFcmToken(context)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @JvmStatic
    fun createNotificationChannel(context: Context, channelId: String, channelName: String, @RawRes rawSound: Int = 0) {
        // getSystemService may give null, in which case the safe call below creates no channel at
        // all.
        val manager = context.getSystemService(NotificationManager::class.java)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        // A rawSound of 0, the default, selects the system notification sound; any other value is
        // a raw resource ID placed in an android.resource URI under the app package, so
        // R.raw.alarm becomes that URI ending in the resource's number.
        val soundUri = if (rawSound == 0) {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        } else {
            Uri.parse("android.resource://com.teldetro.mobile.iv.recipient/$rawSound")
        }
        val channel = NotificationChannel(
            channelId, channelName, NotificationManager.IMPORTANCE_HIGH
        )
        // Android fixes a channel's sound when the channel is first created, so calling this again
        // with an existing channel ID will not change its sound.
        channel.setSound(soundUri, audioAttributes)
        manager?.createNotificationChannel(channel)
    }

    @JvmStatic
    fun getPushServiceProvider(): String {
        // This constant is sent as pushServiceProvider in every DeviceParam built here.
        return "FCM"
    }

    @JvmStatic
    fun getPushToken(): String? {
        // May be null or empty until the asynchronous token fetch has stored a value.
        return AppPreferences.getInstance().registrationId
    }

    /**
     * Hands the push token to the callback once there is one (see RegistrationTokenHelper).
     *
     * @param callback Callback to register.
     */
    @JvmStatic
    fun registerCallback(callback: RegistrationTokenHelper.TokenCallback) {
        RegistrationTokenHelper.fetchRegistrationToken(callback)
    }

    @JvmStatic
    fun createNotificationChannels(context: Context) {
        // Notification channels exist only from API 26, so below that level this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelNameDefault: String = context.resources.getString(R.string.app_name)
            // The member and video channel IDs come from PushMessageRouter, and the video channel
            // uses its own raw sound.
            createNotificationChannel(context, PushMessageRouter.memberChannelId, channelNameDefault)

            val videoCallingChannelName: String =
                context.resources.getString(R.string.video_calling_channel_name)
            createNotificationChannel(context, PushMessageRouter.videoChannelId, videoCallingChannelName, R.raw.video_call_sound)


            // ====================== Default channel ======================
            createNotificationChannel(context, "default", "Default Ringtone")

            // ====================== Custom sound channels ======================
            createNotificationChannel(context, "alarm", "Alarm Ringtone", R.raw.alarm)
            createNotificationChannel(context, "alert", "Alert Ringtone", R.raw.alert)
            createNotificationChannel(context, "bulletin", "Bulletin Ringtone", R.raw.bulletin)
            createNotificationChannel(context, "chord", "Chord Ringtone", R.raw.chord)
            createNotificationChannel(context, "electronic alarm", "Electronic Alarm Ringtone", R.raw.electronic_alarm)
            createNotificationChannel(context, "ethereal bells", "Ethereal Bells Ringtone", R.raw.ethereal_bells)
            createNotificationChannel(context, "keyboard", "Keyboard Ringtone", R.raw.keyboard)
            createNotificationChannel(context, "memo", "Memo Ringtone", R.raw.memo)

        }
    }

    @JvmStatic
    fun initNotificationChannels(context: Context) {
        createNotificationChannels(context)
    }

    /**
     * True when the list holds both accounts of type 6 and accounts of any other type.
     */
    @JvmStatic
    fun hasMixedAccountTypes(activeAccounts: MutableList<Account>): Boolean {
        var emaCount = 0
        var adtkCount = 0

        // Anonymous accounts are counted in adtkCount and all others in emaCount. For example, one
        // anonymous and two other accounts give 1 and 2, so the result is true; an empty list
        // gives false.
        for (accountDetailEntity in activeAccounts) {
            if (accountDetailEntity.type == Constant.ACCOUNT_TYPE_ANONYMOUS) {
                adtkCount++
            } else {
                emaCount++
            }
        }
        return (emaCount > 0 && adtkCount > 0)
    }

    /**
     * Registers this installation with the API.
     * @param region The account region
     * @return The device ID.
     */
    @JvmStatic
    fun registerDevice(accountId: String, token: String, region: Account.Region): String? {
        // EBLibUtils.application must already be set, or the non-null assertion throws.
        val context = EBLibUtils.application!!
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        //get name of current network operator
        val serviceProviderName = telephonyManager.networkOperatorName

        val deviceParam = DeviceParam()
        deviceParam.accountId = accountId
        // The label is the device model followed by the release in parentheses, so model X on
        // release 14 gives "X(14)".
        deviceParam.label = Build.MODEL + "(" + Build.VERSION.RELEASE + ")"
        deviceParam.pushServiceProvider = getPushServiceProvider()
        // The type field carries the network operator name, not an account type.
        deviceParam.type = serviceProviderName
        deviceParam.pushServiceToken = getPushToken()
        // loginAccountIds lists the IDs of every account loaded for the same region; a null list
        // gives an empty one, and an account with a null id throws at the assertion below.
        val accountsWithIndividualities = AccountRepository.getInstance().getAccountsByRegionLoaded(region)
        val accountListFinal: List<Account> =
            if (accountsWithIndividualities == null) ArrayList<Account>() else {
                mutableListOf<Account>().apply {
                    addAll(accountsWithIndividualities)
                }
            }
        val loginAccountList: MutableList<String> = mutableListOf()
        for (account in accountListFinal) {
            loginAccountList.add(account.id!!)
        }
        deviceParam.loginAccountIds = loginAccountList
        // The token is passed on exactly as the caller gives it.
        val call = ApiClient.getService(region).registerDevice(token, accountId, deviceParam)

        // The result is whatever ApiClient.execute gives for the call; syncDevices treats a null
        // or empty result as a failed registration.
        return ApiClient.execute(accountId, call)
    }



    /**
     * Insert the account / individual->device mapping into database.
     * @param account Account
     * @param individual boolean
     * @param deviceId String
     */
    @JvmStatic
    fun storeDevice(account: Account, individual: Boolean, deviceId: String) {
        val device = Device()
        device.id = deviceId
        device.registrationID = getPushToken()
        // An individual mapping stores -1 as account_id and the account's id as
        // individualAccountId; any other mapping stores the local _id and leaves
        // individualAccountId null.
        device.account_id = if (individual) -1 else account.`_id`
        device.individualAccountId = if (individual) account.id else null

        // A database handle is built on each call, from the application context.
        val database = EmaDatabase.buildDatabase(EBLibUtils.application!!)
        val deviceDao = database.deviceDao()
        // The earlier row for the same key is deleted before the insert, so a re-registration
        // replaces that row instead of adding a second one beside it.
        if (individual) {
            deviceDao.deleteByIndividualAccountId(account.id!!)
            deviceDao.insert(device)
        } else {
            deviceDao.deleteByAccountId(account.`_id`)
            deviceDao.insert(device)
        }
    }

    /**
     * Registers or updates the device for all logged in and individual accounts.
     */
    @JvmStatic
    fun syncDevices() {
        // Without a stored push token the registrations would carry no token, so the sync stops
        // here until fetchFcmToken has stored one.
        if (TextUtils.isEmpty(getPushToken())) return

        val database = EmaDatabase.buildDatabase(EBLibUtils.application!!)
        val deviceDao = database.deviceDao()

        val accountRepository: AccountRepository = AccountRepository.getInstance()
        val accountListFromDb: List<Account>? = accountRepository.getAccountsWithIndividualities()
        // The list joins accounts with individualities and the loaded accounts. An account present
        // in both lists is handled twice, and getAccountsLoadedList must not return null because
        // of the assertion at the addAll.
        val loginAccountList: MutableList<Account> = if (accountListFromDb == null) ArrayList<Account>() else {
            mutableListOf<Account>().apply {
                addAll(accountListFromDb)
            }
        }

        val loginAccountFromList: List<Account>? = accountRepository.getAccountsLoadedList()
        val defaultAccounts: List<Account>? = accountRepository.buildDefaultAccounts()
        loginAccountList.addAll(loginAccountFromList!!)
        // The mixed-type flag is computed from the login accounts only, but it also governs the
        // default-account loop below.
        val hasMixedAccountTypes = hasMixedAccountTypes(loginAccountList)
        if (!loginAccountList.isEmpty()) {
            for (account in loginAccountList) {

                // Login accounts are matched to device rows by their local _id, the same key
                // storeDevice writes when individual is false.
                val deviceLookup = deviceDao.findByAccountId(account.`_id`)

                if (deviceLookup == null || TextUtils.isEmpty(deviceLookup.id)) { // no device registered with this account yet.
                    // The authorization value here is "token " followed by the access token; a
                    // null access token or value throws.
                    val deviceId = registerDevice(
                        account.id!!,
                        "token " + account.accessToken!!.value!!,
                        account.region
                    )
                    // Nothing is stored when the API gives no ID, so the next sync tries to
                    // register that account again.
                    if (!TextUtils.isEmpty(deviceId)) {
                        storeDevice(account, false, deviceId!!)
                    }
                } else { // there is device registered with this account.
                    // When the list mixes types, an anonymous account that already has a device is
                    // skipped rather than updated. For example, with one anonymous and one other
                    // account, only the other one is updated.
                    if (hasMixedAccountTypes && account.type == Constant.ACCOUNT_TYPE_ANONYMOUS) {
                        continue
                    } else {
                        updateDevice(
                            account.id!!,
                            account.accessToken!!.value!!,
                            deviceLookup.id!!,
                            account.region
                        )
                    }
                }
            }
        }

        if (!defaultAccounts.isNullOrEmpty()) {
            for (account in defaultAccounts) {
                // Default accounts are matched by individualAccountId and stored with individual
                // set to true, the same key storeDevice writes for individual mappings.
                val device = deviceDao.findByIndividualAccountId(account.id!!)

                if (device == null || TextUtils.isEmpty(device.id)) { // no device registered with this account yet.
                    val deviceId = registerDevice(
                        account.id!!,
                        account.accessToken!!.value!!,
                        account.region
                    )
                    if (!TextUtils.isEmpty(deviceId)) {
                        storeDevice(account, true, deviceId!!)
                    }
                } else { // there is device registered with this account.
                    if (hasMixedAccountTypes && account.type == Constant.ACCOUNT_TYPE_ANONYMOUS) {
                        continue
                    } else {
                        updateDevice(
                            account.id!!,
                            account.accessToken!!.value!!,
                            device.id!!,
                            account.region
                        )
                    }
                }
            }
        }
    }

    /**
     * Updates this installation's device registration with the API.
     * @param accountId String
     * @param token String
     * @param deviceId String
     * @param region The account region
     */
    @JvmStatic
    fun updateDevice(
        accountId: String,
        token: String,
        deviceId: String,
        region: Account.Region
    ) {
        val context = EBLibUtils.application!!
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        //get name of current network operator
        val serviceProviderName = telephonyManager.networkOperatorName

        // The parameters match those in registerDevice except that no loginAccountIds are set.
        val deviceParam = DeviceParam()
        deviceParam.accountId = accountId
        deviceParam.label = Build.MODEL + "(" + Build.VERSION.RELEASE + ")"
        deviceParam.pushServiceProvider = getPushServiceProvider()
        deviceParam.type = serviceProviderName
        deviceParam.pushServiceToken = getPushToken()

        val call = ApiClient.getService(region).updateDevice(
            token,
            accountId,
            deviceId,
            deviceParam
        )
        // The result of the call is dropped, so a failed update leaves the local device row as it
        // is.
        ApiClient.execute(accountId, call)
    }
}
