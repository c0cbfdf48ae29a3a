/*
 * Keeps chat invitations and away statuses from each account's org channel in step with the local
 * chat database. For every stored account token, getOrgPubNubData registers the device with the
 * chat API, and loadInvitations then pages through that channel's history from the last saved
 * timetoken. It keeps only CHAT_INVITATION entries addressed to the account's contact.
 * subscribeInvitationSync drops invitations already stored before saveInvitationLocally decrypts
 * the name and joins the conversation. subscribeToChannel keeps one live client per account for
 * away messages, and joinNewInvitation runs subscribe, load and save for a single account.
 */
package app.dralerel

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import app.chat.AwayStatus
import app.chat.DevicesApiResponse
import app.chat.PubNubKeys
import app.chat2.ChatMessageHelper
import app.crypto.CryptoHelper
import app.network.AppConfig
import app.network.ServerEnvironments
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.incidentchatmodule.net.RegisterDeviceChatRequestBody
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import com.google.gson.Gson
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * The fields below read appContext while the object initializes, so EBLibUtils.application must
 * already be set on first use or the !! throws.
 */
object ChatInvitationManager {

    private val applicationLazy = lazy {
        EBLibUtils.application!!
    }

    /**
     * Read once when the object initializes, so a later registration id is not picked up; while it
     * is null, registerPushChannel never adds push channels.
     */
    private val registrationId =
        PreferenceManager.getDefaultSharedPreferences(appContext)
            .getString("registration_id", null)

    private val deviceUuid = ChatMessageHelper.getAndroidId(appContext)
    private val gson = Gson()
    private var chatDatabase : ChatRepository = ChatRepository.getInstance(appContext)
    /**
     * Emits the whole stored conversation list and re-emits on change; subscribeInvitationSync
     * uses the latest list as its duplicate check.
     */
    private val invitesObservable: Flowable<List<Conversation>> = chatDatabase.observeAllConversations()

    // One live org channel client per account. A newer one replaces and destroys the older.
    private val orgChannelClients = HashMap<String, PubNub>()

    private val appContext: Context
        get() = applicationLazy.value

    /**
     * The key is per account, and the 0L default makes an account's first sync read the channel
     * from the start of its history.
     */
    private fun getNewestDownloadedTimetoken(accountId: String): Long {
        return EBAppSettings.getValue(
            "newest_downloaded_message_org_channel_" + accountId,
            0L
        )
    }

    private fun getOrgPubNubData(): Observable<ChatInvitation> {
       // Runs one registration and history load per stored token, so three accounts give three
       // independent inner streams merged into one stream of invitations.
       return Observable.fromIterable(AppConfig.getUserTokenInfo())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .flatMap {
                // Each registration result is paired with its own token, so invitations load with
                // that account's keys.
                // A failing account is skipped so the other accounts still sync.
                registerDevice(it).map { deviceData -> it to deviceData }
                    .onErrorResumeNext(Observable.empty<Pair<UserTokenInfo, DevicesApiResponse>>())
            }.flatMap {
                // History errors are also swallowed per account, so that account emits nothing
                // more in this run while the others go on.
                loadInvitations(
                    it.first,
                    it.second
                ).onErrorResumeNext(Observable.empty<ChatInvitation>())
            }
    }

    /**
     * Builds a fresh client on each call; the caller owns it and must destroy it, as
     * loadInvitations and subscribeToChannel do.
     */
    fun createPubNubClient(pubNubKeys: PubNubKeys): PubNub {
        val pnConfiguration = PNConfiguration()
        pnConfiguration.setUuid(ChatMessageHelper.getAndroidId(appContext))
        pnConfiguration.publishKey = pubNubKeys.publishKey
        pnConfiguration.subscribeKey = pubNubKeys.subscribeKey
        pnConfiguration.setAuthKey(pubNubKeys.authKey)
        pnConfiguration.setOrigin("origin.pubsub.example")
        pnConfiguration.setSecure(true)
        // The CUSTOM environment takes the host and scheme saved in the developer settings, as PubNubManager does.
        if (AppConfig.environment == ServerEnvironments.Environment2.CUSTOM) {
            pnConfiguration.origin = EBAppSettings.getValue(EBAppSettings.KEY_HOST, "")
            pnConfiguration.isSecure = EBAppSettings.getValue(EBAppSettings.KEY_SCHEME, "https") == "https"
        }
        // Linear reconnection with up to 200 retries keeps the live org channel subscription
        // trying for a long time after network loss.
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR)
        pnConfiguration.setMaximumReconnectionRetries(200)
        pnConfiguration.setSuppressLeaveEvents(true)
        //turn off presence
        pnConfiguration.presenceTimeout = 0
        pnConfiguration.setPresenceTimeoutWithCustomInterval(0, 0)
        return PubNub(pnConfiguration)
    }

    /**
     * Registers this device under its Android id, with a display name of the model plus that id
     * and the encoded session key; the response supplies the channel keys and cipher fields used
     * below.
     */
    fun registerDevice(tokenInfo: UserTokenInfo): Observable<DevicesApiResponse> {
        return ChatApiClient(tokenInfo).api.registerDevice(
            deviceUuid,
            RegisterDeviceChatRequestBody(
                deviceUuid,
                Build.MODEL + " " + deviceUuid,
                CryptoHelper.instance.encodedSessionKey
            )
        )
    }

    fun subscribeInvitationSync(): Disposable {
        // combineLatest pairs each invitation with the newest conversation list, and also re-pairs
        // the last invitation whenever the list changes; an invitation is kept only if no stored
        // conversation has both its id and its account id.
        return io.reactivex.rxkotlin.Observables.combineLatest(getOrgPubNubData(), invitesObservable.toObservable()).filter { pair ->
            //filter duplicate invites
            pair.second!!.find { it.id == pair.first.inviteData.id && it.accountId == pair.first.invitedUser.accountId } == null
        }.map { it.first }.flatMap { saveInvitationLocally(it) }.subscribe({}, {
            timber.log.Timber.tag(
                ChatInvitationManager::class.java.simpleName).e(
                "error in join new invitation"
            )
        })
    }

    /**
     * Unlike subscribeInvitationSync, this path has no duplicate check against stored
     * conversations; it subscribes the live channel first, then loads and saves that account's
     * invitations.
     */
    fun joinNewInvitation(token: UserTokenInfo, pubNubKey: DevicesApiResponse): Disposable {
       return Observable.just(token).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.computation())
                .doOnNext { subscribeToChannel(token, pubNubKey) }
                .flatMap {
                    loadInvitations(
                        token,
                        pubNubKey
                    )
                }.flatMap {
                    saveInvitationLocally(it)
                }.subscribe({}, {
                    timber.log.Timber.tag(
                        ChatInvitationManager::class.java.simpleName).e(
                        "error in join new invitation"
                    )
                })
    }

    fun subscribeToChannel(userTokenInfo: UserTokenInfo, registrationData: DevicesApiResponse) {
        val pubNub = createPubNubClient(registrationData.pubNub!!)
        // put returns the client it replaced, which is destroyed after the lock is released so
        // destroy never runs while the map is held.
        synchronized(orgChannelClients) { orgChannelClients.put(userTokenInfo.accountId, pubNub) }?.destroy()
        // The listener is attached after subscribe; both act on the same client object.
        pubNub.subscribe().channels(listOf(registrationData.pubNub.channel)).execute()
        pubNub.addListener(object : SubscribeCallback() {
            override fun status(pubnub: PubNub, pnStatus: PNStatus) {

            }

            override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
                // Messages without a ciphertext field are ignored.
                val ciphertext = pnMessageResult.message.asJsonObject.get("ciphertext")
                ciphertext?.let {

                    // The session key comes from the registration's cipher fields, while the nonce
                    // for the message itself comes from the message payload.
                    val sessionKey = CryptoHelper.instance.decryptWithSessionKeys(
                        registrationData.cipher?.publicKey,
                        registrationData.cipher?.secret,
                        registrationData.cipher?.nonce
                    )

                    val messageStr = pnMessageResult.message.asJsonObject.get("ciphertext").asString
                    val ciphertextNonce = pnMessageResult.message.asJsonObject.get("nonce").asString

                    val decryptedText =
                        CryptoHelper.instance.decryptWithSymmetricKey(messageStr, sessionKey, ciphertextNonce)
                    val jsonObj = JSONObject(decryptedText)
                    timber.log.Timber.tag("AwayStatus").d("Got away update $jsonObj")
                    // Only AWAY_MESSAGE payloads change state; any other type is only logged.
                    val type = jsonObj.getString("type")
                    if (type == "AWAY_MESSAGE") {
                        // A missing org id is passed as an empty string, and a null parse result
                        // queues nothing.
                        val awayMessage = AwayStatus.parseOrgChannelMessage(jsonObj, userTokenInfo.orgId ?: "")
                        awayMessage?.let {
                           chatDatabase.queueConversationStatusUpdate(awayMessage)
                        }
                    }
                }
            }

            override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {

            }

            override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {

            }

            override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {

            }

            override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {

            }

            override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {

            }

            override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {

            }

            override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {
            }
        })
    }

    /**
     * Load the conversations from the org channel.
     */
    private fun loadInvitations(
        userTokenInfo: UserTokenInfo,
        deviceData: DevicesApiResponse
    ): Observable<ChatInvitation> {
        // A separate client is used for history and destroyed in doFinally whether paging
        // completes, fails or is disposed.
        return Observable.just(deviceData).flatMap {
            val historyClient = createPubNubClient(it.pubNub!!)
            fetchAllHistory(
                userTokenInfo,
                historyClient,
                it
            ).doFinally { historyClient.destroy() }
        }.doOnNext {
            // Saving each page's end timetoken moves the next sync's start forward; a page with
            // end timetoken 0 leaves the stored value as it was.
            if (it.endTimetoken != 0L)
                saveNewestTimetoken(userTokenInfo.accountId, it.endTimetoken)
        }.flatMapIterable { historyResult ->
            parseInvitationMessages(historyResult)
        }
            .filter {
                it.type == "CHAT_INVITATION"
            }
            .filter {
                // Comparing with true drops invitations whose contactIds is null.
                it.contactIds?.contains(
                    userTokenInfo.derivedRegion?.contactId
                ) == true
            }
            .map { invite ->
                ChatInvitation(userTokenInfo, invite, deviceData)
            }
    }

    /**
     * Pages forward recursively: a full page of 100 whose last timetoken is T makes the next page
     * start at T + 1, and the first page shorter than 100 ends the chain; concat keeps pages in
     * order.
     */
    private fun fetchAllHistory(
        userTokenInfo: UserTokenInfo,
        pubNub: PubNub,
        deviceData: DevicesApiResponse,
        startTimetoken: Long = getNewestDownloadedTimetoken(userTokenInfo.accountId)
    ): Observable<PNHistoryResult> {
        return Observable.fromCallable {
            fetchHistoryPage(pubNub, deviceData, startTimetoken)
        }.flatMap {
            // A short page means the channel has no more messages after it.
            if (it.messages.size < 100) {
                Observable.just(it)
            } else {
                Observable.concat(
                    Observable.just(it),
                    fetchAllHistory(
                        userTokenInfo,
                        pubNub,
                        deviceData,
                        it.messages.last().timetoken + 1
                    )
                )
            }
        }
    }

    private fun fetchHistoryPage(
        pubNub: PubNub,
        deviceData: DevicesApiResponse,
        startTimetoken: Long,
    ): PNHistoryResult {
        // Runs before every page, but does work only until the channel is marked registered.
        registerPushChannel(pubNub, deviceData)
        // reverse(true) returns messages oldest first from the start timetoken, so the last
        // message of a page is the newest one.
        return pubNub.history()
            .channel(deviceData.pubNub?.channel)
            .start(startTimetoken)
            .reverse(true)
            .count(100)
            .includeTimetoken(true)
            .sync()!!
    }

    /**
     * Each history entry is mapped to an InvitationMessage; entries whose consume() returns null
     * are dropped.
     */
    private fun parseInvitationMessages(result: PNHistoryResult): List<PushData> {
        val invitationMessages =
            result.messages.map { gson.fromJson<InvitationMessage>(it.entry, InvitationMessage::class.java) }
        val invitations = ArrayList<PushData>()
        invitationMessages.forEach { message -> message.consume()?.let { invitations.add(it) } }
        return invitations
    }

    private fun registerPushChannel(pubNub: PubNub, deviceData: DevicesApiResponse) {
        // Push registration needs a registration id and is skipped for channels already marked as
        // registered.
        if (!ChatMessageHelper.isRegisteredToOrgChannel(deviceData.pubNub?.channel) && registrationId != null) {
            try {
                pubNub.addPushNotificationsOnChannels()
                    .pushType(PNPushType.GCM)
                    .channels(listOf(deviceData.pubNub?.channel))
                    .deviceId(registrationId)
                    .sync()
                // The flag is set only after a successful sync call; an exception skips it, so the
                // next history page tries again.
                ChatMessageHelper.setRegisteredToOrgChannel(deviceData.pubNub?.channel)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * The returned Boolean is not used by loadInvitations.
     */
    private fun saveNewestTimetoken(accountId: String, timetoken: Long): Boolean {
        return EBAppSettings.saveValue(
            "newest_downloaded_message_org_channel_" + accountId,
            timetoken
        )
    }

    private fun saveInvitationLocally(invitation: ChatInvitation): Observable<out Any> {
        val userTokenInfo = invitation.invitedUser
        invitation.let {
            val conversation = Conversation()
            // An invite without an id gets an empty string as its conversation id.
            conversation.id = invitation.inviteData.id?: ""
            conversation.accountId = invitation.invitedUser.accountId

            val sessionKey = CryptoHelper.instance.decryptWithSessionKeys(
                invitation.deviceData.cipher?.publicKey,
                invitation.deviceData.cipher?.secret,
                invitation.deviceData.cipher?.nonce
            )
            // The conversation name is the invitation ciphertext, decrypted with the session key
            // from that invitation's own device data.
            conversation.name =
                CryptoHelper.instance.decryptWithSymmetricKey(it.inviteData.ciphertext, sessionKey, it.inviteData.nonce)
            return ChatManager.joinConversation(
                userTokenInfo,
                conversation,
                true
            )
        }
    }

    /**
     * Carries the account token and device data with each invitation, so saving uses that
     * account's keys even when several accounts sync at once.
     */
    data class ChatInvitation(
        val invitedUser: UserTokenInfo,
        val inviteData: PushData,
        val deviceData: DevicesApiResponse
    )

}
