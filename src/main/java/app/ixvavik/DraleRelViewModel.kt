/*
 * Starts audio and video calls to one contact and tracks which contacts are enabled for chat.
 * startCall reads the current account from accounts, waits on the contact's conversation status
 * and then calls sendCallInvite. sendCallInvite posts an invite, decrypts the returned channel
 * token, registers the call and publishes VideoChatCreated on chatState, or resets creatingChat
 * and sets errorMessage on failure. The constructor fills contactsMap from the database so that
 * isContactEnabled can answer. Every subscription goes into disposables, which onCleared clears.
 */
package app.ixvavik

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.chat.InviteToVoipChatResponse
import app.chat.AwayStatus
import app.chat.InviteToVoipChatRequest
import app.crypto.CryptoHelper
import logging.Logger
import app.network.AppConfig
import app.network.ServerEnvironments
import app.network.UserTokenInfo
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.incidentchatmodule.service.VideoChatManager
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

open class DraleRelViewModel(application: Application) : AndroidViewModel(application) {
    var selectedContact: Participant? = null
    protected val placeholderAccount = UserTokenInfo("", "", "", "", "", ServerEnvironments.Region.US)
    protected val disposables = CompositeDisposable()
    /**
     * Seeded with the first authenticated token, so subscribers get an account immediately.
     */
    val accounts = BehaviorSubject.createDefault(AppConfig.getAuthenticatedUserTokens().first())
    /**
     * Keyed by contact id. It is filled only by the init subscription and read only by
     * isContactEnabled. A repeated id overwrites the earlier status.
     */
    private val contactsMap = HashMap<String, AwayStatus>()
    var chatEnabled = true

    val creatingChat = BehaviorSubject.createDefault(false)
    val errorMessage = BehaviorSubject.createDefault("")

    // outputs
    val chatState = BehaviorSubject.createDefault<ChatState>(ChatState.Initial)

    /**
     * The numeric codes are not unique: ChatCreated, VideoChatCreated and Loading all carry -1, so
     * callers must match on the subtype rather than on value.
     */
    sealed class ChatState(val value: Int) {
        data class ChatCreated(
            val selectedAccount: UserTokenInfo,
            val conversation: Conversation
        ) : ChatState(-1)
        data class VideoChatCreated(
            val selectedAccount: UserTokenInfo,
            val conversation: Conversation,
            val isVideoCall: Boolean
        ) : ChatState(-1)
        object Initial : ChatState(0)
        object Pending : ChatState(1)
        object Failed : ChatState(-2)
        object Closed : ChatState(-3)
        object Loading : ChatState(-1)
    }

    val database: ChatRepository by lazy {
        ChatRepository.getInstance(application)
    }

    /**
     * Elvis binds tighter than &&, so this is enabled && (orgSetting ?: false). A missing
     * settingsSource or setting yields false, and the result is recomputed whenever accounts
     * emits.
     */
    val videoChatAvailable = accounts.map {
        VideoChatManager.enabled && ChatManager.settingsSource?.getOrganizationSetting(it.orgId!!)?.enableVideoChat ?: false
    }.observeOn(AndroidSchedulers.mainThread())

    init {
        // Pushes the first authenticated token again, replacing the seed value.
        accounts.onNext(AppConfig.getAuthenticatedUserTokens().first())

        // Each emitted status list is merged into contactsMap on the main thread. Entries are put
        // but never removed. Errors are only logged, so the map keeps whatever it already had.
        val disposable = database.getConversationStatuses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { status -> status.map { contactsMap.put(it.contactId, it) } },
                        { Logger.error(DraleRelViewModel::class.java.simpleName, "error in chat getting away status.") }
                )

        disposable.addTo(disposables)
    }

    private fun sendCallInvite(account: UserTokenInfo, contact: Participant, isVideoCall: Boolean) {
        // Set before the request is built. Only the error handler below sets it back to false.
        creatingChat.onNext(true)

        val type = if (isVideoCall) "VIDEO_CALL" else "AUDIO_CALL"
        val contextValue = contact.fullName

        // The request names a single contact id. The caller name falls back to an empty string,
        // and the region enum name is lowercased, for example US becomes us.
        val disposable = ChatApiClient(account).api.inviteToVoipChat(InviteToVoipChatRequest(
            contactIds = listOf(contact.id.toLong()),
            displayName = contextValue,
            chatType = type,
            callerDisplayName = account.accountName ?: "",
            region = account.region.name.toLowerCase(Locale.getDefault())))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { inviteResponse: InviteToVoipChatResponse ->
                Observable.defer {
                    // The call token arrives encrypted; decrypt it with the account's session keys
                    val devices = VideoChatManager.getDevicesResponse(account.accountId)
                    // An exception thrown here or in the decrypt calls is caught by defer and
                    // reaches the error handler, which clears creatingChat and posts the error
                    // message.
                    // The public key is set before the session-key decryption, and that key then
                    // decrypts the channel token; keep this order.
                    val sessionKey = CryptoHelper.instance.decryptWithSessionKeys(devices?.cipher?.publicKey!!, devices.cipher?.secret, devices.cipher?.nonce)
                    // The token and its nonce come from the invite response, and the key comes
                    // from the session-key step above.
                    val decryptedToken = CryptoHelper.instance.decryptWithSymmetricKey(inviteResponse.agoraToken, sessionKey, inviteResponse.agoraTokenNonce)
                    val conversation = Conversation().apply {
                        id = inviteResponse.contextString
                        agoraChannelName = inviteResponse.agoraChannelName
                        agoraToken = decryptedToken
                        chatType = inviteResponse.chatType
                        // Uses the decrypted display name when it is non-empty, otherwise
                        // fullName.
                        name = contact.decryptedDisplayName.takeUnless { it.isNullOrEmpty() } ?: contact.fullName
                        accountId = account.accountId
                    }

                    // Registered as outgoing (incoming = false). The returned object's
                    // conversation, not the local one built above, is what reaches chatState.
                    Observable.just(VideoChatManager.syncNewCall(
                            userTokenInfo = account,
                            contextString = conversation.id,
                            chatType = inviteResponse.chatType,
                            agoraChannel = inviteResponse.agoraChannelName,
                            agoraToken = decryptedToken,
                            incoming = false))
                }
            }
            .subscribe(
                    { res ->
                        res.conversation.let {
                            // Emitted on the main thread because of observeOn above. creatingChat
                            // is not changed on this path.
                            chatState.onNext(ChatState.VideoChatCreated(account, it, isVideoCall))
                        }
                    },
                    {
                        // Reached for network failures and for any exception thrown inside defer.
                        creatingChat.onNext(false)
                        errorMessage.onNext(getApplication<Application>().getString(R.string.unable_to_create_chat))
                    }
            )

        disposable.addTo(disposables)
    }

    fun startCall(receiver: Participant, isVideoCall: Boolean) {
        // If accounts holds no value, the user gets an error message and no request is made.
        val account = accounts.value ?: run {
            errorMessage.onNext(EBLibUtils.application!!.resources.getString(R.string.create_chat_fail_condition))
            return
        }
        // Every emission of the status stream triggers a fresh sendCallInvite. Because of
        // observeOn(io), that call starts on an io thread.
        val disposable = database.observeAccountConversationStatus(receiver.id)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.io())
            .subscribe(
                { sendCallInvite(account, receiver, isVideoCall) },
                { e ->
                    e.printStackTrace()
                    // Even when the status lookup fails, the invite is still sent, after hopping
                    // to the main thread.
                    Observable.just(1)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            sendCallInvite(account, receiver, isVideoCall)
                        })
                        .addTo(disposables)
                }
            )
        disposable.addTo(disposables)
    }

    fun isContactEnabled(contact: Participant): Boolean {
        // An unknown contact counts as disabled until the database has reported a status for it.
        if (!contactsMap.containsKey(contact.id)) {
            return false
        }

        val status = contactsMap[contact.id]
        return status?.enabled ?: false
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes all subscriptions but leaves the composite usable.
        disposables.clear()
    }
}
