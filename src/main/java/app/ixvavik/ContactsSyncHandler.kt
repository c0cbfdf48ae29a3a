/*
 * Side effect run for each contact list loaded by attachParticipants: contacts marked deleted or
 * unavailable are fetched again through ChatManager. It shares the view model's fetchedContactIds
 * so each id is requested at most once per view model. Each fetch goes into the view model's
 * disposables so onCleared stops it. Nothing happens when the conversation has no matching
 * authenticated token.
 */
package app.ixvavik

import com.teldetro.mobile.incidentchatmodule.model.db.Participant
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import timber.log.Timber

class ContactsSyncHandler(
    private val details: ChatViewModel.ConversationDetails,
    private val viewModel: ChatViewModel
) : (ChatViewModel.ConversationDetails) -> Unit {

    override fun invoke(loadedDetails: ChatViewModel.ConversationDetails) {
        syncContacts(loadedDetails)
    }

    private fun syncContacts(loaded: ChatViewModel.ConversationDetails) {
        if (details.authenticatedToken != null) {
            val missingContacts = loaded.contacts.filter { it.isDeletedUnavailable && !viewModel.fetchedContactIds.contains(it.id) }
            for (contact in missingContacts) {
                // The id is recorded before the request, so lists emitted while it runs do not
                // start a second fetch.
                viewModel.fetchedContactIds.add(contact.id)
                val disposable = ChatManager.fetchContact(details.authenticatedToken!!, contact.id, true)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe({ acceptContact(it) }, ContactSyncErrorLogger)
                viewModel.disposables.add(disposable)
            }
        }
    }

    private fun acceptContact(participant: Participant) {
    }

    object ContactSyncErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag(ChatViewModel::class.java.simpleName).e( "error in getting contacts")
        }
    }
}
