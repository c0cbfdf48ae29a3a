/*
 * Drives a chat details screen: arguments from a Bundle push a conversation and account id pair
 * into a subject, which feeds a Flowable that watches the stored conversation and its participants
 * and resolves their contacts. Renaming and leaving call the chat API with a token looked up from
 * the stored JWT, then update or remove the local conversation. Progress, errors and outcomes go
 * out through subjects, including the inherited creatingChat and errorMessage. Every subscription
 * is added to disposables, which onCleared disposes. parseArguments has to run before chatDetails
 * can emit anything.
 */
package app.ixvavik

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.dralerel.ChatManager
import logging.Logger
import app.network.AppConfig
import app.res.DraleRelModule
import app.res.StringResources
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Conversation
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.net.ChatApiClient
import com.teldetro.mobile.incidentchatmodule.net.SetChatNameRequestBody
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ChatDetailsViewModel(application: Application) : DraleRelViewModel(application) {
    
    private val chatDatabase: ChatRepository =
        ChatRepository.getInstance(application)
    private val draleRelModule = AppConfig.getModule("DraleRelModule") as DraleRelModule
    val chatName = MutableLiveData<String>()
    var jwtToken: String = ""
        private set
    private var incidentName: String = ""
    /**
     * Holds (conversationId, accountId) in that order; as a BehaviorSubject it replays the latest
     * pair to chatDetails subscribers that arrive after parseArguments.
     */
    val conversationSubject: BehaviorSubject<Pair<String, String>> =
        BehaviorSubject.create<Pair<String, String>>()
    /**
     * Starts at false; set to true when a rename succeeds or is not needed, and to false when it
     * fails.
     */
    val canRename = BehaviorSubject.createDefault(false)
    /**
     * Each emission from requestLeave triggers one leave attempt in the init pipeline.
     */
    private var leaveRequestSubject = PublishSubject.create<Boolean>()

    data class ChatDetailsInfo(
        val conversation: Conversation,
        val allChatContacts: List<Participant> = emptyList(), // contacts of the participants still in the chat
        val invitedContacts: List<Participant> = emptyList() // contacts of the participants with invited status
    )

    /**
     * Each pair starts its own conversation stream, and flatMap merges them, so an earlier stream
     * keeps emitting if another pair arrives. LATEST keeps only the newest pair when downstream
     * lags, and results are delivered on the main thread.
     */
    val chatDetails: Flowable<ChatDetailsInfo> =
        conversationSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap { loadConversation(it.first, it.second) }
            .observeOn(AndroidSchedulers.mainThread())

    fun isLeaveEnabled(): Boolean {
        return chatDetails != null
    }

    fun requestLeave() {
        leaveRequestSubject.onNext(true)
    }

    /**
     * Emits true once the chat has been left and removed locally, so the screen can react.
     */
    val leaveChatSubject = PublishSubject.create<Boolean>()

    /**
     * Returns false when the account id, conversation id or JWT is absent. A null Bundle returns
     * true without doing anything. A missing incident name becomes empty, and that value is also
     * posted as the starting chat name.
     */
    fun parseArguments(extras: Bundle?): Boolean {
        extras?.let {
            val accountId = it.getString("ACCOUNT_ID") ?: return false
            val conversationId = it.getString("CONVERSATION_ID") ?: return false
            conversationSubject.onNext(Pair(conversationId, accountId))
            incidentName = it.getString("INCIDENT_NAME") ?: ""
            jwtToken = it.getString("JWT_TOKEN") ?: return false
            chatName.postValue(incidentName)
        }
        return true
    }

    private fun loadConversation(
        conversationId: String,
        accountId: String
    ): Flowable<ChatDetailsInfo> {
        // Database reads are subscribed on the io scheduler; each emitted conversation is wrapped
        // first and then enriched with contacts.
        return chatDatabase.observeConversation(conversationId, accountId)
            .subscribeOn(Schedulers.io())
            .map { ChatDetailsInfo(conversation = it) }
            .flatMap {
                loadChatContacts(it)
            }
    }

    private fun loadChatContacts(chatDetailsInfo: ChatDetailsInfo): Flowable<ChatDetailsInfo> {

        // Participants who left are dropped before their contacts are fetched.
        return chatDatabase.observeJoinedParticipants(chatDetailsInfo.conversation.id)
            .flatMap { chatParticipants ->
                val actualChatParticipants =
                    chatParticipants.filter { !it.didLeaveConversation }
                // get contacts of the remaining participants
                chatDatabase.getContactsByIds(actualChatParticipants.mapNotNull { it.participantId })
                    .map { contacts -> contacts to actualChatParticipants }
            }.map {
                val allChatContacts = it.first
                val filteredParticipants = it.second
                // Example: participant A joined, B left and C is invited. Contacts for A and C are
                // fetched, and invitedContacts holds only C's contact, if one with C's
                // participantId came back.
                val invitedParticipants = filteredParticipants.filter { it.isInvitedStatus }
                val invitedContacts = mutableListOf<Participant>()
                for (invitedParticipant in invitedParticipants) {
                    allChatContacts.find { contact -> contact.id == invitedParticipant.participantId }
                        ?.let { invitedContact -> invitedContacts.add(invitedContact) }
                }
                chatDetailsInfo.copy(
                    allChatContacts = allChatContacts,
                    invitedContacts = invitedContacts
                )
            }
    }

    /**
     * Disposes the rename and leave subscriptions so that no callbacks reach the view model after
     * it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Skips the request when the trimmed name equals the incident name: "  Fire 12 " against "Fire
     * 12" just emits canRename true.
     */
    fun renameChat(newChatName: String, chatDetails: ChatDetailsInfo) {
        newChatName.trim().let {
            if (incidentName == it) {
                canRename.onNext(true)
                return
            }
            // Shows progress and clears any earlier error before the call is made.
            creatingChat.onNext(true)
            errorMessage.onNext("")
            try {
                // A missing token makes !! throw here, which the catch below handles; failures of
                // the request itself arrive in the error callback instead.
                draleRelModule.findTokenByUserToken(jwtToken)!!.let { token ->
                    ChatApiClient(token).api.setChatName(
                        chatDetails.conversation.id,
                        SetChatNameRequestBody(it)
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val newConv = chatDetails.conversation.copy()
                        // Only the copy gets the new name before it is saved; the conversation
                        // held in chatDetails is left as it was.
                        newConv.name = it
                        chatDatabase.saveConversationAsync(newConv)
                        canRename.onNext(true)
                        creatingChat.onNext(false)
                    }, {
                        Logger.e("Cannot update chat name", it)
                        errorMessage.onNext(EBLibUtils.application!!.resources.getString(StringResources.cannot_rename_chat))
                        canRename.onNext(false)
                        creatingChat.onNext(false)
                    })
                    .addTo(disposables)
            } catch (e: Exception) {
                Logger.e("Chat name update error " + e.message)
                e.printStackTrace()
                errorMessage.onNext(EBLibUtils.application!!.resources.getString(StringResources.cannot_rename_chat))
                creatingChat.onNext(false)
                canRename.onNext(false)
            }
        }
    }

    /**
     * Sits after all fields because Kotlin runs initializers in declaration order; placed earlier,
     * leaveRequestSubject and chatDetails would still be null here.
     */
    init {
        ChatManager.initialize()
        // on each leave request, leave the chat with the latest details and drop it locally
        Observables.combineLatest(leaveRequestSubject, chatDetails.toObservable())
            .doOnNext{
                // combineLatest emits only once a leave request and a details value both exist,
                // and again whenever either source emits later.
                creatingChat.onNext(true)
            }
            .flatMap { pair ->
                val chatDetails = pair.second

                draleRelModule.findTokenByUserToken(jwtToken)!!.let {
                    ChatApiClient(it).api.leaveChat(chatDetails.conversation.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { chatDetails }
                        .flatMap {
                            // Looks up copies of this conversation held by other accounts. If none
                            // remain, ChatManager.subscribeToConversation is called before the row
                            // for this account is removed.
                            chatDatabase.observeConversations(it.conversation.id)
                                .toObservable()
                                .map { remainingConversations ->
                                    it to remainingConversations.filter { it.accountId != chatDetails.conversation.accountId }
                                }
                                .flatMap { pair ->
                                    if (pair.second.isEmpty()) {
                                        ChatManager.subscribeToConversation(pair.first.conversation)
                                    }
                                    return@flatMap chatDatabase.removeConversationForAccount(it.conversation.id, it.conversation.accountId)
                                }
                        }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Ends progress and tells the screen that the chat was left.
                creatingChat.onNext(false)
                leaveChatSubject.onNext(true)
            }) {
                creatingChat.onNext(false)
                // Any failure in the chain, including a missing token, ends up here.
                errorMessage.onNext(EBLibUtils.application!!.resources.getString(StringResources.unable_to_leave))
            }
            .addTo(disposables)
    }

}
