/*
 * Builds the conversation list's streams from ChatManager and the authenticated tokens. Tokens
 * become selectable accounts for organisations with chat enabled, and each new account list also
 * picks the saved or first account. Conversations are combined with the chosen filter and account,
 * narrowed by category and account id, then stripped of status code 2. The filter and account
 * change only through updateFilter and selectAccount.
 */
package app.ixvavik

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.chat.User
import app.network.AppConfig
import app.network.UserTokenInfo
import app.network.toLiveData
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.EBAppSettings
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3

class ConversationListViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    /**
     * Starts at ALL so the combined conversation stream can emit before any filter is chosen.
     */
    private val filterSubject = BehaviorSubject.createDefault(Filter.ALL)
    val onlineSubject: BehaviorSubject<Boolean>
    var selectedTokenSubject: BehaviorSubject<UserTokenInfo>
    val accountsObservable: Observable<List<User>>
    var multipleChatTypes: LiveData<Boolean>
    val conversations: Observable<List<ConversationInfo>>
    var loading = false
    var contactSyncStarted = false


    enum class Filter {
        ALL,
        CONTACTS,
        INCIDENT_CHAT,
        CALLS,
    }

    init {
        // This is the same subject as ChatManager.refreshEvents, not a copy, so emitting here
        // reaches its other subscribers.
        onlineSubject = ChatManager.refreshEvents
        // Seeded with the first authenticated token; with none it stays empty, and conversations
        // emits nothing until an account is selected.
        selectedTokenSubject = if (AppConfig.getAuthenticatedUserTokens()
                .isEmpty()
        ) BehaviorSubject.create<UserTokenInfo>() else BehaviorSubject.createDefault(
            AppConfig.getAuthenticatedUserTokens().first()
        )
        // convert entered tokens into simple user info we can display to switch between accounts
        accountsObservable =
            Observable.fromPublisher(AppConfig.getAuthenticatedUserTokensObservable().toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)).map(ChatAccountMapper)
                .doOnNext { userInfoList: List<User> ->
                    userInfoList.firstOrNull { it.id == EBAppSettings.getValue("directory_chat_contact_last_account", "") }
                        ?.let {
                            // Picks the account saved by selectAccount; the id check avoids
                            // re-emitting the current token, which would rerun the conversation
                            // combination.
                            if (it.id != selectedTokenSubject.value?.accountId)
                                selectedTokenSubject.onNext(it.userTokenInfo!!)
                        }
                        ?: userInfoList.firstOrNull()?.let {
                            if (it.id != selectedTokenSubject.value?.accountId)
                                selectedTokenSubject.onNext(it.userTokenInfo!!)
                        }
                }

        // whether the conversations span more than one chat type
        multipleChatTypes =
            ChatManager.allConversations.map(ChatTypeChecker)
                .toLiveData(backPressureStrategy = io.reactivex.BackpressureStrategy.LATEST)
        // restrict list to appropriate constraints
        conversations = Observable.combineLatest(
            ChatManager.allConversations,
            filterSubject,
            selectedTokenSubject,
            FilteredConversationCombiner<List<ConversationInfo>, Filter, UserTokenInfo, List<ConversationInfo>>()
        ).map(OpenConversationFilter)
    }

    /**
     * Keeps only tokens whose organisation setting has chat enabled; a missing settings source or
     * setting drops the token, and a null orgId throws.
     */
    internal object ChatAccountMapper : (ArrayList<UserTokenInfo>) -> List<User> {
        override fun invoke(userTokens: ArrayList<UserTokenInfo>): List<User> {
            val users = ArrayList<User>()
            for (userToken in userTokens) {
                val setting: OrganizationSetting? =
                    ChatManager.settingsSource?.getOrganizationSetting(userToken.orgId!!)
                val user: User? = if (setting != null && setting.chatEnabled) {
                    User().apply {
                        id = userToken.accountId
                        orgId = userToken.orgId
                        orgName = userToken.orgName
                        displayName = userToken.accountName
                        this.userTokenInfo = userToken
                    }
                } else {
                    null
                }
                user?.run {
                    users.add(this)
                }
            }
            return users
        }
    }

    internal object ChatTypeChecker : (List<ConversationInfo>) -> Boolean {
        override fun invoke(conversations: List<ConversationInfo>): Boolean {
            // HashSet.add is true only for a type not yet seen, so reducedList keeps one
            // conversation per upper-cased type, null counting as one type. For types text, TEXT
            // and call the set is {TEXT, CALL}, size 2, giving true.
            val types = HashSet<String?>()
            val reducedList =
                conversations.filterTo(arrayListOf()) {
                    types.add(
                        it.conversation.chatType?.toUpperCase()
                    )
                }
            return reducedList.size > 1
        }
    }

    internal object OpenConversationFilter : (List<ConversationInfo>) -> List<ConversationInfo> {
        override fun invoke(candidates: List<ConversationInfo>): List<ConversationInfo> {
            return candidates.filter { it.conversation.statusCode != 2 }
        }
    }

    /**
     * t2 and t3 are cast to Filter and UserTokenInfo, so other types throw ClassCastException; t1
     * is taken as a list of ConversationInfo.
     */
    class FilteredConversationCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any> : Function3<T1, T2, T3, R> {
        override fun apply(t1: T1, t2: T2, t3: T3): R {
            // 1. filter by filter
            // 2. select by account
            val conversations: List<ConversationInfo> =
                (t1 as List<ConversationInfo>).filter {
                    when (t2 as Filter) {
                        Filter.ALL -> true
                        Filter.INCIDENT_CHAT -> it.conversation.isDraleRel()
                        // A null isDraleRel excludes the conversation here. It must be
                        // explicitly false and a text chat.
                        Filter.CONTACTS -> it.conversation.isTextChat() && (it.conversation.isDraleRel().not()
                            ?: false)
                        Filter.CALLS -> it.conversation.isAgoraCall()
                    }
                }
                    .filter { it.conversation.accountId == (t3 as UserTokenInfo).accountId }
            return (conversations as R)
        }
    }

    fun updateFilter(newFilter: Filter) {
        filterSubject.onNext(newFilter)
    }

    fun selectAccount(newToken: User) {
        // The !! throws for a User without a token; the id is then saved under the key
        // accountsObservable reads, so later account emissions keep this choice.
        selectedTokenSubject.onNext(newToken.userTokenInfo!!)
        EBAppSettings.saveValue(
            "directory_chat_contact_last_account",
            newToken.id
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
