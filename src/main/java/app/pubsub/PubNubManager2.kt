/*
 * Keeps one PubNub client for each of the US and EU account regions and sends subscriptions,
 * push-channel registrations and publishes to the client of the given region. ensureClients builds
 * a missing client from keys saved in app settings, then asks the server for the current keys;
 * when they differ, the client is rebuilt, its subscribed channels move to the new one and the
 * keys are saved. Subscription requests come from the repository, from two registered listeners or
 * from an account, and each one becomes a list of channel ids. Those channels are subscribed for
 * realtime messages and registered for GCM push on the device's registration id. Calls for a
 * region without a client do nothing, and regions other than US and EU fall into empty branches.
 */
package app.pubsub

import android.annotation.SuppressLint
import android.text.TextUtils
import app.account.CrisisSubscriptionRepository
import app.api.config.ApiConfig
import app.filecache.LibraryDocumentManager
import app.zalvator.LibraryTaskSync
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.domain.IOSPNBasicPushData
import com.teldetro.mobile.iv.recipient.domain.IOSTaskStatusPushData
import com.teldetro.mobile.iv.recipient.domain.PNBasicPushData
import com.teldetro.mobile.iv.recipient.domain.PNCommonMessage
import com.teldetro.mobile.iv.recipient.domain.PNPushPayload
import com.teldetro.mobile.iv.recipient.domain.PNTaskStatusPushData
import com.teldetro.mobile.iv.recipient.domain.PnAlert
import com.teldetro.mobile.iv.recipient.domain.PnApns
import com.teldetro.mobile.iv.recipient.domain.PnGcm
import com.teldetro.mobile.iv.recipient.domain.PubNubSettingResponse
import com.teldetro.mobile.iv.recipient.domain.SubscriptionRequestWrapper
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBAppSettings
import app.network.ServerEnvironments
import app.network.AppConfig
import com.teldetro.mobile.util.EBLibUtils
import com.google.gson.Gson
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object PubNubManager2 {
    /**
     * Resolved when the object is first touched, so EBLibUtils.application must already be set by
     * then or the non-null assertion throws.
     */
    private val repository =
        CrisisSubscriptionRepository.getInstance(EBLibUtils.application!!)

    /**
     * Each stays null until createClient runs for its region, and every use goes through a safe
     * call, so nothing is sent for a region that has no client yet.
     */
    private var usClient: PubNub? = null
    private var euClient: PubNub? = null

    /**
     * Builds a configuration from the given keys, creates a new client and installs it in the
     * region's slot through replaceClient, which also retires any previous client.
     */
    private fun createClient(region: Account.Region, pub: String?, sub: String?, auth: String?) {
        val pnConfiguration = PNConfiguration().apply {
            this.publishKey = pub
            this.subscribeKey = sub
            this.authKey = auth
            // The CUSTOM environment takes the host and scheme saved in the developer settings.
            if (AppConfig.environment == ServerEnvironments.Environment2.CUSTOM) {
                this.origin = EBAppSettings.getValue(EBAppSettings.KEY_HOST, "")
                // The connection is secure only when the saved scheme is exactly "https", and it
                // defaults to "https" when nothing is saved; for example, a saved "http" turns TLS
                // off.
                this.isSecure = EBAppSettings.getValue(EBAppSettings.KEY_SCHEME, "https") == "https"
            } else {
                // Every other environment uses the fixed host, and isSecure keeps the
                // PNConfiguration default.
                this.origin = "teldetro.pubnubapi.com"
            }
        }
        when (region) {
            Account.Region.US -> {
                usClient = replaceClient(usClient, PubNub(pnConfiguration))
            }

            Account.Region.EU -> {
                euClient = replaceClient(euClient, PubNub(pnConfiguration))
            }

            else -> {}
        }
    }

    /**
     * The listener is added before any re-subscribe, so messages on the carried-over channels
     * reach PubNubCallback. The old channel list is read before destroy so it can be subscribed
     * again on the new client. For example, an old client on [a, b] leads to the new client
     * subscribing [a, b]. Only realtime subscriptions move here, and push registrations are left
     * as they are.
     */
    private fun replaceClient(old: PubNub?, client: PubNub): PubNub {
        addListener(client)
        if (old != null) {
            val channels = old.subscribedChannels
            old.destroy()
            if (channels.isNotEmpty()) client.subscribe().channels(channels).execute()
        }
        return client
    }
    
    /**
     * Reads this region's saved keys, builds a client from them right away when all three are
     * present, and then starts the server request that may replace them.
     */
    private fun initRegion(region: Account.Region) {
        var pubKey: String? = null
        var subKey: String? = null
        var authKey: String? = null
        when (region) {
            Account.Region.US -> {
                pubKey = EBAppSettings.getValue("us_pub_key", "")
                subKey = EBAppSettings.getValue("us_sub_key", "")
                authKey = EBAppSettings.getValue("us_auth_key", "")
            }

            Account.Region.EU -> {
                pubKey = EBAppSettings.getValue("eu_pub_key", "")
                subKey = EBAppSettings.getValue("eu_sub_key", "")
                authKey = EBAppSettings.getValue("eu_auth_key", "")
            }

            else -> {}
        }
        // Start with the stored keys, then refresh them from the server
        if (!TextUtils.isEmpty(pubKey) && !TextUtils.isEmpty(subKey) && !TextUtils.isEmpty(authKey)) {
            createClient(region, pubKey!!, subKey!!, authKey!!)
        }
        // When any saved key is missing, no client is built here, and KeyChangeHandler compares
        // the server's keys against whatever was read. The request is asynchronous, so the
        // region's client can still be null when this method returns.
        repository.getCrisisAccountInfo(region)
            ?.subscribeOn(Schedulers.io())
            ?.flatMap {
                // EU regions send the production token, and all others send the token for the
                // current environment.
                ApiClient.getService(it.region)
                    .initPubNubSetting(
                        if (it.region == Account.Region.EU)
                            ApiConfig.prodToken() else ApiConfig.getEnvironmentToken(),
                        it.contactId,
                        it.organizationId
                    )
            }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(KeyChangeHandler(pubKey, subKey, authKey, region), RegionSetupErrorHandler)
    }
    
    @SuppressLint("CheckResult")
    fun ensureClients() {
        // Only a missing client is initialised, so a region that already has a client keeps it and
        // its subscriptions.
        if (usClient != null && euClient != null) return
        if (usClient == null) {
            initRegion(Account.Region.US)
        }
        if (euClient == null) {
            initRegion(Account.Region.EU)
        }
    }

    /**
     * GCM receives pushData unchanged, while APNs receives a converted copy that carries an alert
     * built from the title and body. Nothing is published when the region's client is null.
     */
    fun publishPush(region: Account.Region, channel: String, pushData: PNBasicPushData) {
        val apns = PnApns(toIosPushData(pushData))
        val gcm = PnGcm(pushData)
        val payload = PNPushPayload(apns, gcm)
        when (region) {
            Account.Region.US -> usClient?.publish()?.message(payload)?.channel(channel)
                ?.async(PNCallback { result, status -> onPublishUs(result, status) })

            Account.Region.EU -> euClient?.publish()?.message(payload)?.channel(channel)
                ?.async(PNCallback { result, status -> onPublishEu(result, status) })

            else -> {}
        }
    }

    @SuppressLint("CheckResult")
    fun loadAndSubscribe() {
        // Loads the stored subscription requests on the IO scheduler and subscribes each one on
        // the main thread, where the PubNub calls are made.
        repository.fetchSubscriptionRequests()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscribeAllHandler, SubscribeErrorHandler)
    }

    fun subscribeWrapper(subscriptionRequestWrapper: SubscriptionRequestWrapper) {
        // A wrapper with no crisis resources is skipped before the repository is asked for
        // channels.
        if (!hasResources(subscriptionRequestWrapper)) return
        // The handler keeps the wrapper so the channel ids returned by the repository are
        // subscribed in that wrapper's region.
        repository.subscribe(subscriptionRequestWrapper, SubscribeChannelsHandler(subscriptionRequestWrapper))
    }

    fun registerSubscriptionCallback() {
        // Listens for subscription changes that arrive as separate US and EU wrappers.
        LibraryDocumentManager.registerCallback(subscriptionCallback)
    }

    fun registerRegionListener() {
        // Listens for single-wrapper subscription changes.
        LibraryTaskSync.registerCallback(regionListener)
    }

    @SuppressLint("CheckResult")
    fun unsubscribeWrapper(subscriptionRequestWrapper: SubscriptionRequestWrapper) {
        // Uses the same resource check as subscribeWrapper, so an empty wrapper never reaches the
        // repository.
        if (!hasResources(subscriptionRequestWrapper)) return
        repository.cancelSubscriptions(subscriptionRequestWrapper, UnsubscribeChannelsHandler(subscriptionRequestWrapper))
    }

    fun unsubscribeTaskLists(region: Account.Region, taskListIds: List<String>) {
        // Task list ids are used directly as channel names, both here and in subscribeAccount.
        unsubscribeChannels(region, taskListIds)
    }

    @SuppressLint("CheckResult")
    fun subscribeAccount(account: Account) {
        // The account's active task list ids are fetched off the main thread and then subscribed
        // as channels in the account's region.
        repository.getActiveTaskListIds(account)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { channels -> subscribeChannels(account.region, channels) },
                AccountErrorHandler
            )
    }

    /**
     * Reads the ids on the calling thread, before the caller deletes the account's events.
     */
    fun unsubscribeAccount(account: Account) {
        // blockingSubscribe holds the calling thread until the ids arrive, so the unsubscribe and
        // push-removal requests have been issued before this method returns. A failure is only
        // logged.
        repository.getActiveTaskListIds(account).blockingSubscribe(AccountUnsubscribeHandler(account), AccountErrorHandler)
    }

    private fun subscribeChannels(region: Account.Region, channels: List<String>) {
        // An empty list returns early, so no empty subscribe or push registration is sent.
        if (channels.isEmpty()) return
        when (region) {
            Account.Region.US -> {
                // The channels are subscribed first and then registered for push on the same
                // client.
                usClient?.subscribe()?.channels(channels)?.execute()
                addPushChannels(usClient, channels)
            }

            Account.Region.EU -> {
                euClient?.subscribe()?.channels(channels)?.execute()
                addPushChannels(euClient, channels)
            }

            else -> {}
        }
    }

    private fun unsubscribeChannels(region: Account.Region, channels: List<String>) {
        // Mirrors subscribeChannels in reverse order, so push registrations are removed before the
        // realtime unsubscribe.
        if (channels.isEmpty()) return
        when (region) {
            Account.Region.US -> {
                removePushChannels(usClient, channels)
                usClient?.unsubscribe()?.channels(channels)?.execute()
            }

            Account.Region.EU -> {
                removePushChannels(euClient, channels)
                euClient?.unsubscribe()?.channels(channels)?.execute()
            }

            else -> {}
        }
    }

    private fun addListener(client: PubNub?) {
        // Each call attaches a fresh PubNubCallback. It is only called from replaceClient, so each
        // created client gets one listener.
        client?.addListener(PubNubCallback())
    }

    private fun addPushChannels(client: PubNub?, channels: List<String>) {
        // Registers the channels for GCM push against the stored registration id as the device id,
        // and the result callback ignores the outcome.
        client?.addPushNotificationsOnChannels()?.pushType(PNPushType.GCM)?.channels(channels)?.deviceId(
            AppPreferences.getInstance().registrationId
        )
            ?.async(PNCallback { result, status -> onAddPushResult(result, status) })
    }

    private fun removePushChannels(client: PubNub?, channels: List<String>) {
        client?.removePushNotificationsFromChannels()?.pushType(PNPushType.GCM)?.channels(channels)
            ?.deviceId(AppPreferences.getInstance().registrationId)
            ?.async(PNCallback { result, status -> onRemovePushResult(result, status) })
    }

    /**
     * Writes the same setting names that initRegion reads, so keys saved here are the ones used to
     * build the client on the next start.
     */
    private fun saveKeys(region: Account.Region, pub: String?, sub: String?, auth: String?) {
        when (region) {
            Account.Region.US -> {
                EBAppSettings.saveValue("us_pub_key", pub)
                EBAppSettings.saveValue("us_sub_key", sub)
                EBAppSettings.saveValue("us_auth_key", auth)
            }

            Account.Region.EU -> {
                EBAppSettings.saveValue("eu_pub_key", pub)
                EBAppSettings.saveValue("eu_sub_key", sub)
                EBAppSettings.saveValue("eu_auth_key", auth)
            }

            else -> {}
        }
    }

    private fun hasResources(wrapper: SubscriptionRequestWrapper): Boolean {
        // Flattens the resource lists of every crisis subscription. For example, subscriptions
        // with 0 and 2 resources give 2 entries and return true, while no subscriptions give
        // false.
        val resources =
            wrapper.crisisSubscriptions.flatMap { it.crisisSubscribeResources }
        return resources.isNotEmpty()
    }

    private fun toIosPushData(data: PNBasicPushData): PNBasicPushData {
        // The task-status variant also copies status. Both branches copy the shared fields and
        // fold title and body into a PnAlert, so the title reaches iOS only through the alert.
        if (data is PNTaskStatusPushData) {
            val iosData = IOSTaskStatusPushData()
            iosData.body = data.body
            iosData.taskListId = data.taskListId
            iosData.actionType = data.actionType
            iosData.taskId = data.taskId
            iosData.accountId = data.accountId
            iosData.status = data.status
            iosData.resourceType = data.resourceType
            iosData.alert = PnAlert(data.title, data.body)
            return iosData
        } else {
            val iosData = IOSPNBasicPushData()
            iosData.body = data.body
            iosData.taskListId = data.taskListId
            iosData.actionType = data.actionType
            iosData.taskId = data.taskId
            iosData.accountId = data.accountId
            iosData.resourceType = data.resourceType
            iosData.alert = PnAlert(data.title, data.body)
            return iosData
        }
    }

    private fun onRemovePushResult(result: PNPushRemoveChannelResult?, status: PNStatus) {
    }

    private fun onAddPushResult(result: PNPushAddChannelResult?, status: PNStatus) {
    }

    private fun onPublishUs(result: PNPublishResult?, status: PNStatus) {
    }

    private fun onPublishEu(result: PNPublishResult?, status: PNStatus) {
    }

    /**
     * Of all the callbacks, only message acts on what it receives, and every other callback is
     * empty.
     */
    class PubNubCallback : SubscribeCallback() {
        override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {

        }


        override fun status(pubnub: PubNub, status: PNStatus) {
            when (status.category) {
                PNStatusCategory.PNUnexpectedDisconnectCategory -> {

                }

                PNStatusCategory.PNConnectedCategory -> {

                }

                PNStatusCategory.PNReconnectedCategory -> {

                }

                PNStatusCategory.PNDecryptionErrorCategory -> {

                }

                else -> {}
            }
        }

        override fun message(pubnub: PubNub, message: PNMessageResult) {
            val channelName = message.channel
            val messageContent = message.message

            System.out.println("Received message content: $messageContent")

            AppLogger.logVerbose(
                "EBFirebaseMessagingServicePN",
                "message " + messageContent
            )
            // Messages carrying "pn_gcm" arrive as push notifications instead
            if (messageContent!!.isJsonObject && !messageContent.asJsonObject.has("pn_gcm")) {
                // Each accepted message gets a new Gson instance and a new CrisisEventHandler to
                // dispatch it.
                val commonMessage =
                    Gson().fromJson(messageContent, PNCommonMessage::class.java)
                CrisisEventHandler().dispatchMessage(commonMessage)
            }
        }

        override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
        }

        override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {
        }

        override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {
        }

        override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {
        }

        override fun messageAction(
            pubnub: PubNub,
            pnMessageActionResult: PNMessageActionResult
        ) {
        }

        override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {
        }
    }

    /**
     * Each wrapper goes through subscribeWrapper on its own, so empty wrappers are skipped one by
     * one, and an empty list does nothing.
     */
    private object SubscribeAllHandler : (List<SubscriptionRequestWrapper>) -> Unit {
        override fun invoke(wrappers: List<SubscriptionRequestWrapper>) {
            for (wrapper in wrappers) {
                subscribeWrapper(wrapper)
            }
        }
    }

    private object SubscribeErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            AppLogger.logVerbose("PubNubManager2", "subscription requests failed " + error)
        }
    }

    /**
     * After a failed key refresh, the client built from saved keys, or no client, stays as it was.
     */
    private object RegionSetupErrorHandler : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {}
    }

    /**
     * The US and EU wrappers arrive together. Each one is forwarded only when it has crisis
     * subscriptions, and the resource check in subscribeWrapper then applies as well.
     */
    private val subscriptionCallback = object : app.filecache.SubscriptionListener {
        override fun onSubscriptionRemoved(
            unSubUS: SubscriptionRequestWrapper,
            unSubEU: SubscriptionRequestWrapper
        ) {
            if (unSubUS.crisisSubscriptions.isNotEmpty()) {
                unsubscribeWrapper(unSubUS)
            }
            if (unSubEU.crisisSubscriptions.isNotEmpty()) {
                unsubscribeWrapper(unSubEU)
            }

        }

        override fun onSubscriptionAdded(
            subUS: SubscriptionRequestWrapper,
            subEU: SubscriptionRequestWrapper
        ) {
            if (subUS.crisisSubscriptions.isNotEmpty()) {
                subscribeWrapper(subUS)
            }
            if (subEU.crisisSubscriptions.isNotEmpty()) {
                subscribeWrapper(subEU)
            }
        }
    }

    /**
     * The region argument is not read, so the channels go to the region stored in the wrapper
     * itself.
     */
    private val regionListener = object : SubscriptionListener {
        override fun onSubscriptionAdded(
            sub: SubscriptionRequestWrapper?,
            region: Account.Region?
        ) {
            if (sub != null) {
                subscribeWrapper(sub)
            }
        }

        override fun onSubscriptionRemoved(
            sub: SubscriptionRequestWrapper?,
            region: Account.Region?
        ) {
            if (sub != null) {
                unsubscribeWrapper(sub)
            }
        }
    }

    /**
     * Both arguments are nullable, and regionListener ignores a call whose wrapper is null.
     */
    interface SubscriptionListener {
        fun onSubscriptionAdded(sub: SubscriptionRequestWrapper?, region: Account.Region?)

        fun onSubscriptionRemoved(sub: SubscriptionRequestWrapper?, region: Account.Region?)
    }

    /**
     * Binds the wrapper's region to the channel list returned by repository.subscribe.
     */
    private class SubscribeChannelsHandler(private val wrapper: SubscriptionRequestWrapper) :
        (List<String>) -> Unit {
        override fun invoke(channels: List<String>) {
            subscribeChannels(wrapper.region, channels)
        }
    }

    /**
     * Binds the wrapper's region to the channel list returned by repository.cancelSubscriptions.
     */
    private class UnsubscribeChannelsHandler(private val wrapper: SubscriptionRequestWrapper) :
        (List<String>) -> Unit {
        override fun invoke(channels: List<String>) {
            unsubscribeChannels(wrapper.region, channels)
        }
    }

    /**
     * Runs inside blockingSubscribe in unsubscribeAccount, so its unsubscribe calls are made on
     * the caller's thread.
     */
    private class AccountUnsubscribeHandler(private val account: Account) :
        (List<String>) -> Unit {
        override fun invoke(channels: List<String>) {
            unsubscribeChannels(account.region, channels)
        }
    }

    /**
     * Shared by subscribeAccount and unsubscribeAccount, and it only logs the error.
     */
    private object AccountErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            AppLogger.logVerbose("PubNubManager2", "account task lists failed " + error)
        }
    }

    // Recreates the client and stores the keys when the server returns other ones
    private class KeyChangeHandler(
        private val oldPub: String?,
        private val oldSub: String?,
        private val oldAuth: String?,
        private val region: Account.Region
    ) : (PubNubSettingResponse) -> Unit {
        override fun invoke(response: PubNubSettingResponse) {
            // All three keys must match for nothing to change. For example, if only the auth key
            // differs, the client is rebuilt and all three new keys are saved.
            if (oldPub == response.pubKey && oldSub == response.subKey && oldAuth == response.authKey) return
            // The client is rebuilt before the keys are saved. createClient destroys the old client
            // for the region and moves its channels to the new one.
            createClient(region, response.pubKey, response.subKey, response.authKey)
            saveKeys(region, response.pubKey, response.subKey, response.authKey)
        }
    }
}
