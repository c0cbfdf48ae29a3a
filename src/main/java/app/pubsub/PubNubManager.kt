/*
 * Keeps one PubNub client per region, US and EU, and publishes inbox messages through them.
 * initPubNubClients calls fetchPubNubSettings for each missing region. That first builds a client
 * from the keys cached in app settings, when all three are present, and then asks the backend for
 * the current keys, rebuilding and re-caching when they differ. buildPubNub destroys any previous
 * client for the region before replacing it and attaches a listener that only logs incoming
 * messages. publishInboxMessage wraps a message in a push or non-push payload, has the repository
 * authorize the channel, and publishes on the client for the given region.
 */
package app.pubsub

import android.annotation.SuppressLint
import android.text.TextUtils
import app.account.CrisisSubscriptionRepository
import app.api.config.ApiConfig
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.domain.AccountParam
import com.teldetro.mobile.iv.recipient.domain.ChannelAuthorizeRequest
import com.teldetro.mobile.iv.recipient.domain.InboxAps
import com.teldetro.mobile.iv.recipient.domain.InboxGcm
import com.teldetro.mobile.iv.recipient.domain.InboxMessage
import com.teldetro.mobile.iv.recipient.domain.InboxNonPushMsg
import com.teldetro.mobile.iv.recipient.domain.InboxPubNubSettingResponse
import com.teldetro.mobile.iv.recipient.domain.InboxPushPayload
import com.teldetro.mobile.iv.recipient.domain.PnAlert
import com.teldetro.mobile.iv.recipient.util.AppLogger
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.EBAppSettings
import app.network.ServerEnvironments
import app.network.AppConfig
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.callbacks.SubscribeCallback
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

object PubNubManager {
    /**
     * Created when the object is first accessed. The !! throws at that point if
     * EBLibUtils.application has not been set.
     */
    private val inboxRepository: CrisisSubscriptionRepository = CrisisSubscriptionRepository.getInstance(
        EBLibUtils.application!!
    )

    /**
     * Each field stays null until keys for that region are available, and it is replaced whenever
     * buildPubNub runs for the region.
     */
    private  var usPubNub: PubNub ? = null
    private var euPubNub: PubNub? = null

    /**
     * @param pubNub       PubNub instance
     */
    private fun registerListener(pubNub: PubNub?) {
        // A null client is skipped, so callers can pass the nullable fields directly.
        if (pubNub != null) {
            pubNub
                .addListener(object : SubscribeCallback() {
                    override fun status(pubnub: PubNub, status: PNStatus) {
                        // Connection state changes are not acted on
                        when (status.category) {
                            PNStatusCategory.PNUnexpectedDisconnectCategory -> {}
                            PNStatusCategory.PNConnectedCategory -> {}
                            PNStatusCategory.PNReconnectedCategory -> {}
                            PNStatusCategory.PNDecryptionErrorCategory -> {}
                            else -> {}
                        }
                    }

                    // Incoming messages are only printed and logged. No handler is dispatched from
                    // here.
                    override fun message(pubnub: PubNub, message: PNMessageResult) {
                        val channelName = message.getChannel() // Get channel for the message
                        val pubnubMessage = message.getMessage()
                        println("Received message content: " + pubnubMessage)
                        AppLogger.logVerbose(
                            "EBFirebaseMessagingServicePN",
                            "message " + pubnubMessage
                        )
                        if (pubnubMessage.isJsonObject()) {
                            // Push payloads are only checked for, not handled here
                            if (pubnubMessage.getAsJsonObject().has("pn_gcm")) {
                            }
                        }
                    }

                    override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {}

                    override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {}

                    override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {}

                    override fun channel(
                        pubnub: PubNub,
                        pnChannelMetadataResult: PNChannelMetadataResult
                    ) {
                    }

                    override fun membership(
                        pubnub: PubNub,
                        pnMembershipResult: PNMembershipResult
                    ) {
                    }

                    override fun messageAction(
                        pubnub: PubNub,
                        pnMessageActionResult: PNMessageActionResult
                    ) {
                    }

                    override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {}
                })
        }
    }


    /**
     * Works in two steps: cached keys give an immediate client, and the backend reply may replace
     * it later on the main thread. For regions other than US and EU the keys stay null, so the
     * cached build is skipped, but the backend request still runs if an account param is returned.
     */
    private fun fetchPubNubSettings(pubnubRegion: Account.Region) {
        // Initialize the PubNub keys
        var inboxPubKey: String? = null
        var inboxSubKey: String? = null
        var inboxAuthKey: String? = null


        // Define the pubnub key based on the Account Pubnub Region param
        when (pubnubRegion) {
            Account.Region.US -> {
                inboxPubKey = EBAppSettings.getValue(
                    "us_pub_key_inbox",
                    ""
                )
                inboxSubKey = EBAppSettings.getValue(
                    "us_sub_key_inbox",
                    ""
                )
                inboxAuthKey = EBAppSettings.getValue(
                    "us_auth_key_inbox",
                    ""
                )
            }

            Account.Region.EU -> {
                inboxPubKey = EBAppSettings.getValue(
                    "eu_pub_key_inbox",
                    ""
                )
                inboxSubKey = EBAppSettings.getValue(
                    "eu_sub_key_inbox",
                    ""
                )
                inboxAuthKey = EBAppSettings.getValue(
                    "eu_auth_key_inbox",
                    ""
                )
            }

            else -> {}
        }

        // All three keys must be non-empty. For example, on a first launch with nothing saved this
        // build is skipped, and the client only exists once the backend reply arrives.
        if (!TextUtils.isEmpty(inboxPubKey) && !TextUtils.isEmpty(inboxSubKey) && !TextUtils.isEmpty(
                inboxAuthKey
            )
        ) {
            buildPubNub(pubnubRegion, inboxPubKey!!, inboxSubKey!!, inboxAuthKey!!)
        }

        // Init the PubNub keys from the backend
        val accountOb = inboxRepository.getAccountParam(pubnubRegion)
        // When getAccountParam returns null, only the cached-key client, if any, is used.
        if (accountOb != null) {
            accountOb
                .subscribeOn(Schedulers.io())?.flatMap { accountParam: AccountParam ->
                    // Define token
                    val token: String
                    // EU uses the production token, while US and any other region use the
                    // environment token.
                    when (accountParam.region) {
                        Account.Region.EU -> token = ApiConfig.prodToken()
                        Account.Region.US -> token = ApiConfig.environmentToken
                        else -> token = ApiConfig.environmentToken
                    }
                    // Request the inbox PubNub settings for the region
                    ApiClient.getService(accountParam.region)
                        .initInboxPubNubSetting(token)
                }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ pubnubSetting: InboxPubNubSettingResponse ->
                    // Compare the api keys and update preference
                    if (inboxPubKey != pubnubSetting.publishKey || inboxSubKey != pubnubSetting.subscribeKey || inboxAuthKey != pubnubSetting.authKey) {
                        // The client is rebuilt only when at least one returned key differs from
                        // the locally read value. If nothing was cached, the comparison is against
                        // null, so any reply triggers a build. Request errors go to the empty
                        // error handler and leave the existing client in place.
                        buildPubNub(
                            pubnubRegion,
                            pubnubSetting.publishKey,
                            pubnubSetting.subscribeKey,
                            pubnubSetting.authKey
                        )
                        // The new keys are saved after the build, so the next launch can build
                        // from them in the cached-key step.
                        saveKeys(
                            pubnubRegion,
                            pubnubSetting.publishKey,
                            pubnubSetting.subscribeKey,
                            pubnubSetting.authKey
                        )
                    }
                }, { })
        }
    }

    @SuppressLint("CheckResult")
    fun initPubNubClients() {
        if (usPubNub != null && euPubNub != null) {
            return
        }
        if (usPubNub == null) {
            fetchPubNubSettings(Account.Region.US)
        }
        if (euPubNub == null) {
            fetchPubNubSettings(Account.Region.EU)
        }
    }

    /**
     * Builds the configuration shared by both regions, where only the three keys differ, and then
     * swaps it in as the region's client. Destroying the old client first means only one client
     * per region stays alive.
     */
    private fun buildPubNub(
        pubnubRegion: Account.Region,
        inboxPubKey: String,
        inboxSubKey: String,
        inboxAuthKey: String
    ) {
        val pnConfiguration: PNConfiguration = PNConfiguration()
        pnConfiguration.publishKey = inboxPubKey
        pnConfiguration.subscribeKey = inboxSubKey
        pnConfiguration.authKey = inboxAuthKey
        // The same origin is used for both regions. Only the keys differ. The CUSTOM environment
        // takes the host and scheme saved in the developer settings, as the API URLs do.
        if (AppConfig.environment == ServerEnvironments.Environment2.CUSTOM) {
            pnConfiguration.origin = EBAppSettings.getValue(EBAppSettings.KEY_HOST, "")
            // isSecure is true only when the saved scheme is exactly "https". The default is
            // "https" when no scheme is saved.
            pnConfiguration.isSecure = EBAppSettings.getValue(EBAppSettings.KEY_SCHEME, "https") == "https"
        } else {
            pnConfiguration.origin = "pubsub-origin.example"
        }

        // For regions other than US and EU the configuration is built and then discarded.
        when (pubnubRegion) {
            Account.Region.US -> {
                usPubNub?.destroy()
                usPubNub = PubNub(pnConfiguration)
                registerListener(usPubNub)
            }

            Account.Region.EU -> {
                euPubNub?.destroy()
                euPubNub = PubNub(pnConfiguration)
                registerListener(euPubNub)
            }

            else -> {}
        }
    }

    /**
     * Writes to the same setting names that fetchPubNubSettings reads, so the two must stay in
     * step. Values from the backend are passed on even when null.
     */
    private fun saveKeys(pubnubRegion: Account.Region, publishKey: String?, subscribeKey: String?, authKey: String?){
        when (pubnubRegion) {
            Account.Region.US -> {
               EBAppSettings.saveValue("us_pub_key_inbox", publishKey)
                EBAppSettings.saveValue(
                    "us_sub_key_inbox",
                    subscribeKey
                )
                EBAppSettings.saveValue(
                    "us_auth_key_inbox",
                    authKey
                )
            }

            Account.Region.EU -> {
                EBAppSettings.saveValue(
                    "eu_pub_key_inbox",
                    publishKey
                )
                EBAppSettings.saveValue(
                    "eu_sub_key_inbox",
                    subscribeKey
                )
                EBAppSettings.saveValue(
                    "eu_auth_key_inbox",
                    authKey
                )
            }

            else -> {}
        }
    }

    /**
     * The message is changed in place because its alert is set before it is wrapped. Publishing
     * happens only inside the authorizeChannel callback and uses the channel name that the
     * callback passes in, not the argument. If the region's client has not been built, the safe
     * calls turn the publish into a no-op. A null region or a region other than US and EU
     * publishes nothing.
     */
    fun publishInboxMessage(region: Account.Region?, channel: String, message: InboxMessage) {


        var inboxPushPayload: Any?
        val req: ChannelAuthorizeRequest = ChannelAuthorizeRequest()
        req.region = region
        req.channel = channel
        // The alert is set before either payload is built, so both wrappers see title and body in
        // it.
        message.alert = PnAlert(message.title, message.body)

        // Safe corridor and check-in messages are sent without a push payload
        if (message.type == "GARTERO" || message.type == "CHECKIN") {
            inboxPushPayload = InboxNonPushMsg(message)
        } else {
            // Every other type gets both an aps and a gcm section, and InboxGcm receives the same
            // message for both of its arguments.
            inboxPushPayload = InboxPushPayload(
                InboxAps(message),
                InboxGcm(message, message)
            )
        }
        // A read-only copy of the payload, captured by the authorization callback.
        val finalInboxPushPayload: Any? = inboxPushPayload
        inboxRepository.authorizeChannel(req) { aChannel: String ->
            when(region){
                Account.Region.US->{
                    usPubNub?.publish()?.message(finalInboxPushPayload)?.channel(aChannel)
                        ?.async(object : PNCallback<PNPublishResult?> {
                            // The publish result and status are received but not examined.
                            override fun onResponse(
                                result: PNPublishResult?,
                                status: PNStatus
                            ) {
                                // handle publish result, status always present, result if successful
                                // status.isError() to see if error happened

                            }
                        })
                }

                Account.Region.EU->{
                    euPubNub?.publish()?.message(finalInboxPushPayload)?.channel(aChannel)
                        ?.async(object : PNCallback<PNPublishResult?> {
                            override fun onResponse(
                                result: PNPublishResult?,
                                status: PNStatus
                            ) {
                                // handle publish result, status always present, result if successful
                                // status.isError() to see if error happened

                            }
                        })
                }
                else -> {}
            }
        }

    }



}
