/*
 * Keeps the chat-enabled signed-in accounts as contacts and tracks the selected one in a
 * BehaviorSubject. Selecting a contact saves its id and pushes its token, contactsFlow switches to
 * that account's conversation status, and setAwayStatus reads the same current token. Because the
 * subject replays its latest value, a new subscriber to contactsFlow gets the current account's
 * status at once.
 */
package app.chat.contacts

import androidx.lifecycle.ViewModel
import app.chat.AwayStatus
import app.chat.User
import app.dralerel.ChatManager
import app.network.AppConfig
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.service.ChatManager as ChatService
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ChatContactsViewModel : ViewModel() {
    private val chatDbLazy = lazy { ChatRepository.getInstance(EBLibUtils.application!!) }
    private val chatDb: ChatRepository get() = chatDbLazy.value
    private val disposables = CompositeDisposable()
    /**
     * Seeded with the first authenticated token, so value is set before any selection; at least
     * one token must exist.
     */
    private val accountsSubject = BehaviorSubject.createDefault(AppConfig.getAuthenticatedUserTokens().first())
    val contacts = arrayListOf<User>()
    val pageSize = 2000

    init {
        AppConfig.getAuthenticatedUserTokens()
                .forEach {
                    // Accounts whose org setting is missing or whose chatEnabled is not true are
                    // left out, so contact indexes need not match token indexes.
                    val orgSetting = ChatService.settingsSource?.getOrganizationSetting(it.orgId!!)
                    if (orgSetting?.chatEnabled == true) {
                        val user = User()
                        user.id = it.accountId
                        user.orgId = it.orgId
                        user.orgName = it.orgName
                        user.displayName = it.accountName
                        contacts.add(user)
                    }
                }
        accountsSubject.onNext(AppConfig.getAuthenticatedUserTokens().first())
    }

    val contactsFlow = accountsSubject
            .switchMap { tokenInfo ->
                val contactId = tokenInfo.derivedRegion?.contactId
                if (contactId != null) {
                    chatDb.getAccountConversationStatus(contactId)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                } else {
                    Observable.empty()
                }
            }


    fun findSelectedIndex(): Int {
        val lastAccountId = EBAppSettings.getValue("directory_chat_contact_last_account", "")
        // With ids [a, b, c] and saved b this returns 1; an empty or unknown saved id gives 0.
        contacts.forEachIndexed { index, it -> if (it.id == lastAccountId) return index }
        return 0
    }

    fun selectContact(index: Int) {
        val selectedContact = contacts[index]
        EBAppSettings.saveValue("directory_chat_contact_last_account", selectedContact.id)
        // The token is found by account id, not by index, because contacts skips chat-disabled
        // accounts; if no token has that id, first throws.
        accountsSubject.onNext(AppConfig.getAuthenticatedUserTokens()
                .first { it.accountId == selectedContact.id })
    }

    fun setAwayStatus(isAway: Boolean, awayMessage: String, observeCall: Boolean = true) {
        // Returns without queuing anything if there is no current token or it lacks a contact id
        // or org id.
        val tokenInfo: UserTokenInfo = accountsSubject.value ?: return
        val contactId = tokenInfo.derivedRegion?.contactId ?: return
        val orgId = tokenInfo.orgId ?: return
        val statusEntity = AwayStatus(orgId, contactId, isAway, awayMessage)
        chatDb.queueConversationStatus(statusEntity)
        // The status is always queued; observeCall only controls whether ChatManager sends it to the chat API.
        if (observeCall) {
            ChatManager.sendAwayStatus(tokenInfo, statusEntity)
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
