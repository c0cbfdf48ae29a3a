package app.chat.contacts

import androidx.lifecycle.ViewModel
import app.network.AppConfig
import app.network.UserTokenInfo
import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.util.EBLibUtils
import app.model.OrgSettingsRepository2

/**
 * ViewModel for the contacts screen.
 *
 * Tells whether any account has contacts or any conversation exists, and keeps a status flag
 * that is refreshed on every users update.
 */
class ContactsViewModel : ViewModel() {

    // Returns true when either there are contacts or at least one conversation.
    private object AnyContactsCombiner {
        /**
         * Example: no contacts and 3 conversations gives true; no contacts and 0 conversations
         * gives false.
         */
        fun combine(hasContacts: Boolean, conversationCount: Int): Boolean =
            hasContacts || conversationCount > 0
    }

    private val disposables = q7.b_2()
    private var statusSubject: l8.a_2<Boolean> = l8.a_2.y0()
    private val usersSubject: l8.a_2<ArrayList<UserTokenInfo>> = AppConfig.usersSubject

    /**
     * Forced during construction by countConversations below, so EBLibUtils.application must
     * already be set or the !! throws.
     */
    private val database by lazy { ChatRepository.get(EBLibUtils.application!!) }

    // Checks the database for contacts of the current users' accounts on every users update.
    private var anyAccountsHaveContacts: n7.k_2<Boolean> =
        usersSubject.k0 { users ->
            val accountIds = ArrayList(users.map { it.accountId })
            // An empty users list still queries, with an empty id list.
            database.hasContactsForAccounts(accountIds)
                .n()
                .j0(k8.a_2.c())
        }

    private var conversationCount: n7.k_2<Int> =
        database.countConversations()
            .n()
            .j0(k8.a_2.c())

    // Both sources combined, delivered on the main thread.
    private val combinedState: n7.k_2<Boolean> =
        n7.k_2.f(anyAccountsHaveContacts, conversationCount, AnyContactsCombiner::combine)
            .j0(k8.a_2.c())
            .U(p7.a_2.a())

    /** Emits true when there are contacts or conversations. */
    val statusSubject2: n7.k_2<Boolean>
        get() = combinedState

    init {
        // Seeded before subscribing, so the status is set even if no users update ever arrives.
        statusSubject.onNext(OrgSettingsRepository2.getInstance().getStatus())
        j8.a_2.a(
            AppConfig.usersSubject.f0 { users -> accept(users) },
            disposables
        )
    }

    // Re-emits the current status on every users update.
    private fun accept(users: ArrayList<UserTokenInfo>?) {
        statusSubject.onNext(OrgSettingsRepository2.getInstance().getStatus())
    }

    fun getStatusSubject(): l8.a_2<Boolean> = statusSubject

    override fun onCleared() {
        super.onCleared()
        disposables.d()
    }
}
