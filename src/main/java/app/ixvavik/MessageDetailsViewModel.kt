/*
 * Builds a live view of who has read and who has received one message by combining that message's
 * receipts with the conversation's joined contacts. Receipts are split by messageType into read
 * and delivered lists, and joined participant ids are resolved to contacts. CombineFunction then
 * matches each receipt's contactId against those contacts, and the combined result is delivered on
 * the main thread.
 */
package app.ixvavik

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.teldetro.mobile.incidentchatmodule.db.ChatRepository
import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.model.db.Receipt

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class MessageDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = ChatRepository.getInstance(application)
    private val joinedContactsLive : MutableLiveData<List<Participant>> = MutableLiveData()

    data class MessageDetails(
        val seenBy: List<Participant> = emptyList(),
        val deliveredTo: List<Participant> = emptyList(),
        val readReceipts: List<Receipt> = emptyList(),
        val deliveredReceipts: List<Receipt> = emptyList()
    ) {
        // Int.hashCode() is the value itself, so 2 seen and 3 delivered gives 5.
        fun getTotalCount() : Int {
            return seenBy.size.hashCode() + deliveredTo.size.hashCode()
        }
    }

    private fun getJoinedContacts(conversationId: String): Observable<List<Participant>> {
        // switchMap drops the previous contact lookup whenever the joined set changes, so a stale
        // lookup cannot emit. Participants with a null participantId are skipped.
        return repo.observeJoinedParticipants(conversationId)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .switchMap { joinedContacts ->
                val joinedIds = joinedContacts.mapNotNull { it.participantId }
                repo.getContactsByIds(joinedIds)
                    .subscribeOn(Schedulers.io())
                    .distinctUntilChanged()
            }
            .toObservable()
    }

    /**
     * Written as an RxJava BiFunction so it can be passed straight to combineLatest as the
     * combiner.
     */
    class CombineFunction : BiFunction<MessageDetails, List<Participant>, MessageDetails> {
        override fun apply(details: MessageDetails, contacts: List<Participant>): MessageDetails {
            // Receipts whose contactId matches no joined contact are dropped. Each matching
            // receipt adds one entry, so two receipts from the same contact list that contact
            // twice.
            val seenBy = details.readReceipts.mapNotNull { receipt -> contacts.firstOrNull { it.id == receipt.contactId }}
            val deliveredTo = details.deliveredReceipts.mapNotNull { receipt -> contacts.firstOrNull { it.id == receipt.contactId }}
            // copy keeps the raw receipt lists and replaces only the resolved contact lists.
            return details.copy(seenBy = seenBy, deliveredTo = deliveredTo)
        }
    }

    private fun getMessageReceipts(messageId: String): Observable<MessageDetails> {
        return repo.observeReceipts(messageId)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .map { receipts ->
                MessageDetails(
                    readReceipts = receipts.filter { it.messageType == "READ_RECEIPT"  },
                    deliveredReceipts = receipts.filter { it.messageType == "DOWNLOAD_RECEIPT" },
                )
            }
            .toObservable()
    }

    fun getMessageDetails(conversationId: String, messageId: String): Observable<MessageDetails> {
        val receipts = getMessageReceipts(messageId)
        val joinedContacts  = getJoinedContacts(conversationId)
        // combineLatest emits nothing until both sources have emitted once. An update is
        // suppressed only when the seen and delivered lists show the same contacts and names.
        return Observable
            .combineLatest(receipts, joinedContacts, CombineFunction() )
            .distinctUntilChanged { details: MessageDetails -> Pair(details.seenBy.map { it.id to it.fullName }, details.deliveredTo.map { it.id to it.fullName }) }
            .observeOn(AndroidSchedulers.mainThread())
    }

}
