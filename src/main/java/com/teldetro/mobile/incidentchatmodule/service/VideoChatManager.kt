/*
 * Sets up push and realtime messaging for video calls and tracks each call from creation to
 * ringing, answer, rejection or timeout. initializeVideoService builds a PubNub client from the
 * account's keys, registers the push token on the user's own channel and subscribes to that
 * channel. If no push token exists yet, it waits for one from AppConfig.gcm() and then calls
 * itself again. Call state lives in this singleton: callStates is read by the 90-second timer
 * thread, enabled is set by the country checks, and activeCallSubject broadcasts the current call.
 * The Rx subscriptions it starts are added to one shared CompositeDisposable.
 */
package com.teldetro.mobile.incidentchatmodule.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import app.analytics.AppCenterLogger
import app.chat.PubNubKeys
import app.chat.CallState
import app.chat.DevicesApiResponse
import app.dralerel.ChatManager
import app.dralerel.ChatHistorySync
import com.teldetro.mobile.incidentchatmodule.service.ChatManager as ChatService
import app.network.AppConfig
import app.network.ServerEnvironments
import com.teldetro.mobile.util.EBAppSettings
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.ChatParticipant
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.util.EBLibUtils
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import java.util.Locale

/**
 * Video chat related tasks like initializing pubNub and tracking the active call
 */
object VideoChatManager {

    /**
     * Resolved on first use, and the !! throws if EBLibUtils.application is still null. Because
     * registrationId and database touch the application while the object initializes, the
     * application must be set before this object is first used.
     */
    private val applicationLazy by lazy { EBLibUtils.application!! }
    private val application: Application get() = applicationLazy

    /**
     * A null conversation means no call. Because this is a data class, any ActiveCall(null) equals
     * the seed instance below.
     */
    data class ActiveCall(val conversation: Conversation? = null)

    /**
     * Maps a conversation id to whether its call still counts as live. startCallTimer sets it to
     * true and markCallInactive sets it to false. The timer thread acts only if the value is still
     * true when it wakes.
     */
    private val callStates = mutableMapOf<String, Boolean>()
    /**
     * Read once when the object initializes. It is the default token for initializeVideoService,
     * and that method waits for a token when this is null.
     */
    private val registrationId: String? = PreferenceManager.getDefaultSharedPreferences(application).getString("registration_id", null)
    /**
     * Starts as true and is changed only by the country checks below. While it is false,
     * initializeVideoService stores nothing and subscribes to nothing.
     */
    var enabled = true
        private set
    private val devicesResponses = mutableMapOf<String, DevicesApiResponse>()
    private val database: ChatRepository = ChatRepository.getInstance(EBLibUtils.application!!)

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Seed value of the subject. checkCountryAndSyncCalls compares against it to tell "no call"
     * apart from a real one.
     */
    private val activeCall = ActiveCall()
    val activeCallSubject = io.reactivex.subjects.BehaviorSubject.createDefault(activeCall)
    /**
     * Conversations from the repository, read on the io scheduler and delivered on the main
     * thread. A database error ends the stream quietly instead of reaching subscribers. It is
     * subscribed to only in checkCountryAndSyncCalls.
     */
    private val callsList = database.observeAllConversations()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext(io.reactivex.Flowable.empty())
            .toObservable()

    /**
     * Registers this device and account for call pushes. It returns at once, without storing
     * anything, when the devices response has no PubNub keys.
     */
    fun initializeVideoService(userTokenInfo: UserTokenInfo,
                               smDevicesAPIResponse: DevicesApiResponse, registrationId: String? = this.registrationId) {
        timber.log.Timber.tag("VideoChat").i("Initializing video service for  ${userTokenInfo.accountId}. Is enabled ? $enabled")
        val pubNubKeys = smDevicesAPIResponse.pubNub ?: return
        if (enabled) {
            // Stored before the token check, so getDevicesResponse returns this response even
            // while the push token is still pending.
            devicesResponses[userTokenInfo.accountId] = smDevicesAPIResponse

            if (registrationId == null) {
                timber.log.Timber.tag("VideoChat").i("Push registration id is not available yet")
                // Each token emitted re-enters this method with a non-null id, so the setup below
                // runs once per emission.
                val disposable = AppConfig.gcm().subscribe({
                    timber.log.Timber.tag("VideoChat").i("Push registration id became available, initializing video push $it")
                    initializeVideoService(userTokenInfo, smDevicesAPIResponse, it)
                }, {
                    timber.log.Timber.tag(VideoChatManager::class.java.simpleName).e( "error in getting registration id")
                })
                disposables.add(io.reactivex.disposables.Disposables.fromAction(disposable::dispose))
                return
            }

            // A new client is built on every successful pass and is not kept anywhere in this
            // object.
            val pubNub = createPubNub(userTokenInfo, pubNubKeys)
            timber.log.Timber.tag("VideoChat").i("Subscribing to push ${buildUserKey(userTokenInfo)}. RegID $registrationId")
            // Push registration uses the same channel name as the subscription below. For example,
            // region EU, orgId 12 and contactId 34 give "eu-12-34". The result is only logged, so
            // a failed registration does not stop the subscribe.
            pubNub.addPushNotificationsOnChannels()
                    .pushType(PNPushType.GCM)
                    .channels(listOf(buildUserKey(userTokenInfo)))
                    .deviceId(registrationId)
                    .async { result, status ->
                        timber.log.Timber.tag("VideoChat").i("Reg result. Response ${result?.toString()} statusCode = ${status.statusCode} / isError = ${status.isError}")
                    }

            pubNub.subscribe()
                    .channels(listOf(buildUserKey(userTokenInfo)))
                    .execute()
            // The listener only logs incoming messages. Call state changes arrive through
            // ChatManager, not through this channel.
            pubNub.addListener(createSubscribeCallback(userTokenInfo))
        }
    }

    /**
     * Only message() does anything, and it just logs the channel. Every other event type is
     * ignored.
     */
    private fun createSubscribeCallback(userTokenInfo: UserTokenInfo) = object : SubscribeCallback() {
        override fun status(pubnub: PubNub, status: PNStatus) {
        }

        override fun presence(pubnub: PubNub, event: PNPresenceEventResult) {
        }

        override fun signal(pubnub: PubNub, signal: PNSignalResult) {
        }

        override fun file(pubnub: PubNub, result: PNFileEventResult) {
        }

        override fun uuid(pubnub: PubNub, metaData: PNUUIDMetadataResult) {
        }

        override fun channel(pubnub: PubNub, metaData: PNChannelMetadataResult) {
        }

        override fun membership(pubnub: PubNub, membership: PNMembershipResult) {
        }

        override fun message(pubnub: PubNub, message: PNMessageResult) {
            val channel = message.channel
            timber.log.Timber.tag("VideoChat").i("Received push in video chat channel $channel")
        }

        override fun messageAction(pubnub: PubNub, messageAction: PNMessageActionResult) {
        }

    }

    /**
     * Marks the call live and starts a plain thread that sleeps for 90 seconds. If nothing marked
     * the call inactive in that time, it posts TIMEDOUT, cancels the notification whose id is
     * conversationId.hashCode() and stops the incoming-call service. For example, if
     * markCallInactive runs at 60 s, the thread wakes, sees false and does nothing. Calling this
     * twice for one id starts two threads that both read the same flag.
     */
    fun startCallTimer(conversationId: String) {
        callStates[conversationId] = true
        Thread {
            // 1min 30 seconds
            Thread.sleep(90000)
            if (callStates[conversationId] == true) {
                ChatManager.updateCallStateAsync(conversationId, CallState.TIMEDOUT)

                val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(conversationId.hashCode())
                IncomingCallService.cancelIncomingCall(application, conversationId)
            }
        }.start()
    }

    /**
     * Sends ENDED only. It leaves callStates untouched, so a running timer can still fire unless
     * markCallInactive is also called.
     */
    fun endConversation(conversation: Conversation) {
        ChatManager.sendCallState(conversation, CallState.ENDED)
    }

    fun markCallInactive(conversationId: String) {
        callStates[conversationId] = false
    }

    /**
     * The call is marked inactive before REJECTED is posted, so a pending timer for the same id
     * will not also post TIMEDOUT.
     */
    fun rejectIncomingCall(conversationId: String) {
        markCallInactive(conversationId)
        AppCenterLogger.logEvent("Video call - incoming call rejected")
        ChatManager.updateCallStateAsync(conversationId, CallState.REJECTED)
    }

    fun checkCountryAndSyncCalls() {
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val application = EBLibUtils.application
        val telephonyManager = application?.getSystemService(Context.TELEPHONY_SERVICE)
        // Upper-casing with Locale.US keeps the result the same whatever the device locale is.
        val countryCode = (telephonyManager as? TelephonyManager)?.networkCountryIso?.toUpperCase(Locale.US)

        // With no network country, for example with no SIM or network, enabled keeps its previous
        // value. Otherwise it can be switched either way.
        if (countryCode != null) {
            enabled = countryCode != "CN"
        }

        // Each call adds one more subscription to the conversation list, and each stays in
        // disposables.
        val disposable = callsList.subscribe({ list ->
            val currentCall = activeCallSubject.value
            // Runs only while a real call is set. The ActiveCall(null) seed, or anything equal to
            // it, is skipped.
            if (currentCall != null && currentCall != activeCall) {
                val conversation = list.find { it.id == currentCall.conversation?.id }
                // When the active conversation's stored state is ENDED, TIMEDOUT or REJECTED, the
                // same conversation is emitted again so observers see the new state. If the id is
                // not in the list, the safe call yields null, the check fails and nothing is
                // emitted.
                if (conversation?.callStateValue in listOf(CallState.ENDED, CallState.TIMEDOUT, CallState.REJECTED)) {
                    activeCallSubject.onNext(ActiveCall(currentCall.conversation))
                }
            }
        }, {
            timber.log.Timber.tag(VideoChatManager::class.java.simpleName).e( "error in getting calls list")
        })
        disposables.add(disposable)
    }

    /**
     * Blocks the calling thread on blockingFirst until the conversation is created, so it must not
     * run on the main thread. An error from createConversation is thrown here.
     */
    fun syncNewCall(userTokenInfo: UserTokenInfo, contextString: String, chatType: String, agoraChannel: String,
                    agoraToken: String, incoming: Boolean): ChatService.JoinedConversation {
        timber.log.Timber.tag("VideoChat").i("Syncing new call. Is incoming $incoming")
        val conversation = Conversation().apply {
            accountId = userTokenInfo.accountId
            id = contextString
            agoraChannelName = agoraChannel
            this.chatType = chatType
            this.agoraToken = agoraToken
            // Only outgoing calls record the caller, taken from the user's derived region contact.
            if (!incoming) {
                callerContactId = userTokenInfo.derivedRegion?.contactId
            }
        }
        val joinedConversation = ChatService.createConversation(userTokenInfo, conversation).blockingFirst()
        val createdConversation = joinedConversation.conversation

        val participants = mutableListOf<ChatParticipant>()
        // One participant row for each invited contact. A missing PubNub channel id is stored as
        // an empty string.
        joinedConversation.invitedContactIds.forEach { contactId ->
            val chatParticipant = ChatParticipant()
            chatParticipant.channelId = createdConversation.pubNubChannelId ?: ""
            chatParticipant.conversationId = createdConversation.id
            chatParticipant.participantId = contactId
            chatParticipant.isInvitedStatus = true
            chatParticipant.didLeaveConversation = false
            participants.add(chatParticipant)
        }
        ChatRepository.getInstance(application).saveJoinedParticipantsAsync(participants, true)

        ChatManager.subscribeAndListen(createdConversation)

        // Loads at most the 10 newest messages for the new conversation.
        ChatHistorySync().loadNewMessages(createdConversation, maxMessages = 10)

        // An incoming call only announces RINGING and starts no timer. An outgoing call sends
        // STARTED and starts the 90-second timeout, keyed by contextString, which is also the
        // conversation id set above.
        if (incoming) {
            ChatManager.sendCallState(createdConversation, CallState.RINGING)
        } else {
            ChatManager.sendCallState(createdConversation, CallState.STARTED)
            startCallTimer(contextString)
        }

        activeCallSubject.onNext(ActiveCall(createdConversation))

        return joinedConversation
    }

    /**
     * Reverse-geocodes on the io scheduler and takes the first address's country code. With no
     * address the result is an empty string, so enabled becomes true. A geocoder exception is
     * rethrown to the error handler, and enabled keeps its value.
     */
    fun detectCountryFromLocation(location: Location) {
        val disposable = io.reactivex.Observable.fromCallable {
            val geocoder = Geocoder(EBLibUtils.application!!, Locale.US)
            try {
                val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                if (addresses != null && addresses.isNotEmpty()) {
                    val address = addresses[0]
                    return@fromCallable address.countryCode
                }
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
            ""
        }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    enabled = "CN" != it?.toUpperCase(Locale.US)
                }, {
                    timber.log.Timber.tag(VideoChatManager::class.java.simpleName).e( "error in getting location")
                })
        disposables.add(disposable)
    }

    fun getDevicesResponse(accountId: String): DevicesApiResponse? = devicesResponses[accountId]

    /**
     * Joins the lowercased region name, orgId and contactId with hyphens. The same key is used as
     * the PubNub uuid, the push channel and the subscribe channel. A null derivedRegion yields the
     * text "null" in the last two parts.
     */
    fun buildUserKey(userTokenInfo: UserTokenInfo) = userTokenInfo.region.name.toLowerCase() + "-" + userTokenInfo.derivedRegion?.orgId + "-" + userTokenInfo.derivedRegion?.contactId

    /**
     * Uses TLS unless the CUSTOM environment overrides both the origin and the scheme from saved
     * settings.
     */
    private fun createPubNub(userTokenInfo: UserTokenInfo, pubNubKeys: PubNubKeys): PubNub {
        val pnConfiguration = PNConfiguration().apply {
            setUuid(buildUserKey(userTokenInfo))
            setPublishKey(pubNubKeys.publishKey)
            setSubscribeKey(pubNubKeys.subscribeKey)
            setAuthKey(pubNubKeys.authKey)
            setSecure(true)
            // The CUSTOM environment takes the host and scheme saved in the developer settings, as PubNubManager does.
            if (AppConfig.environment == ServerEnvironments.Environment2.CUSTOM) {
                origin = EBAppSettings.getValue(EBAppSettings.KEY_HOST, "")
                isSecure = EBAppSettings.getValue(EBAppSettings.KEY_SCHEME, "https") == "https"
            }
            // Reconnects at a steady interval, for up to 200 attempts.
            reconnectionPolicy = PNReconnectionPolicy.LINEAR
            maximumReconnectionRetries = 200
            isSuppressLeaveEvents = true
            presenceTimeout = 0
            setPresenceTimeoutWithCustomInterval(0, 0)
        }
        return PubNub(pnConfiguration)
    }

    /**
     * When the receiver passes no context, the application context is used instead.
     */
    fun handleNotificationAction(context: Context?, intent: Intent, incoming: Boolean) {
        val nonNullContext: Context = context ?: EBLibUtils.application!!
        val notificationManager = nonNullContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val actionType = intent.getStringExtra("NOTIFICATION_ACTION_TYPE")
        val conversationId = intent.getStringExtra("CONVERSATION_ID")
        // The incoming-call service is stopped for any action that carries a conversation id,
        // including actions that are not handled below.
        if (conversationId != null) {
            IncomingCallService.cancelIncomingCall(application, conversationId)
        }

        if ("com.teldetro.mobile.iv.recipient.ACTION_TYPE_REJECT_CALL" == actionType || "com.teldetro.mobile.iv.recipient.ACTION_TYPE_ANSWER_CALL" == actionType) {
            // Either answering or rejecting an incoming call disarms its timer. Only a rejection
            // also posts REJECTED.
            if (incoming) {
                conversationId?.let {
                    markCallInactive(conversationId)
                }
                if ("com.teldetro.mobile.iv.recipient.ACTION_TYPE_REJECT_CALL" == actionType) {
                    AppCenterLogger.logEvent("Video call - incoming call rejected")
                    conversationId?.let {
                        ChatManager.updateCallStateAsync(it, CallState.REJECTED)
                    }
                }
            }
            // Answering a call rejects every other stored conversation. For example, answering b
            // with stored ids a, b and c posts REJECTED for a and c. With no id in the intent,
            // every stored conversation is rejected.
            if ("com.teldetro.mobile.iv.recipient.ACTION_TYPE_ANSWER_CALL" == actionType) {
                val disposable = io.reactivex.Observable.fromCallable { ChatRepository.getInstance(nonNullContext).getConversationIds() }
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.schedulers.Schedulers.computation())
                        .subscribe({
                            for (id in it) {
                                if (id != conversationId) {
                                    ChatManager.updateCallStateAsync(id, CallState.REJECTED)
                                }
                            }
                        }, {
                            it.printStackTrace()
                        })
                disposables.add(disposable)
            }
        }
    }

    /**
     * Stops the ringing UI only when this conversation is the active call and its state is ENDED,
     * TIMEDOUT, REJECTED or ANSWERED.
     */
    fun endCallIfActive(conversation: Conversation) {
        activeCallSubject.value?.conversation?.id.let {
            if (it == conversation.id) {
                val ringingEndedStates = listOf(CallState.ENDED, CallState.TIMEDOUT,
                        CallState.REJECTED, CallState.ANSWERED)
                if (conversation.callStateValue in ringingEndedStates) {
                    IncomingCallService.cancelIncomingCall(application, conversation.id)
                }
            }
        }
    }

}
