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

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var statusSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.create()
    private val usersSubject: io.reactivex.Observable<ArrayList<UserTokenInfo>> =
        io.reactivex.Observable.fromPublisher(AppConfig.usersSubject.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST))

    /**
     * Forced during construction by countConversations below, so EBLibUtils.application must
     * already be set or the !! throws.
     */
    private val database by lazy { ChatRepository.getInstance(EBLibUtils.application!!) }

    // Checks the database for contacts of the current users' accounts on every users update.
    private var anyAccountsHaveContacts: io.reactivex.Observable<Boolean> =
        usersSubject.switchMap { users ->
            val accountIds = ArrayList(users.map { it.accountId })
            // An empty users list still queries, with an empty id list.
            database.hasContactsForAccounts(accountIds)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        }

    private var conversationCount: io.reactivex.Observable<Int> =
        database.countConversations()
            .toObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    // Both sources combined, delivered on the main thread.
    private val combinedState: io.reactivex.Observable<Boolean> =
        io.reactivex.Observable.combineLatest(anyAccountsHaveContacts, conversationCount, io.reactivex.functions.BiFunction(AnyContactsCombiner::combine))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /** Emits true when there are contacts or conversations. */
    val hasContactsOrConversations: io.reactivex.Observable<Boolean>
        get() = combinedState

    init {
        // Seeded before subscribing, so the status is set even if no users update ever arrives.
        statusSubject.onNext(OrgSettingsRepository2.getInstance().getStatus())
        disposables.add(usersSubject.subscribe { users -> accept(users) })
    }

    // Re-emits the current status on every users update.
    private fun accept(users: ArrayList<UserTokenInfo>?) {
        statusSubject.onNext(OrgSettingsRepository2.getInstance().getStatus())
    }

    fun getStatusSubject(): io.reactivex.subjects.BehaviorSubject<Boolean> = statusSubject

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
